// Stand-in for Google Mobile Ads' internal client API, the factory of ad managers (see e_2).
package i2;

public class i_2 {
}
