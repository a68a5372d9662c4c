// Stand-in for Google Mobile Ads, under the name the code calls: the options of an ad request.
package J1;

public class a_2 {

    public a_2(int options) {
    }
}
