// Stand-in for Google Mobile Ads, under the name the code calls: an interstitial's ad request.
package J1;

public class b_2 {

    public b_2(a_2 options) {
    }
}
