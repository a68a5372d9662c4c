// Stand-in for Google Mobile Ads, under the name the code calls: a banner's ad request.
package I1;

public class f_2 {

    public f_2(e_2 options) {
    }
}
