// Stand-in for Google Mobile Ads, under the name the code calls: the options of an ad request.
package I1;

public class e_2 {

    public e_2(int options) {
    }
}
