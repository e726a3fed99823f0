// Stand-in for Google Mobile Ads' OnUserEarnedRewardListener. The code never calls it, so it
// declares nothing.
package b2;

public interface n_2 {
}
