// Stand-in for Google Mobile Ads' internal request data (what an AdRequest carries). Nothing is
// targeted here, so it holds nothing.
package i2;

public class b2_2 {
}
