// Stand-in for Google Mobile Ads' AdError (failed to show) as the rewarded-ad callbacks name it.
// A stand-in ad never fails to show, so none is made and it holds nothing.
package ads;

public class ShowError {
}
