// Stand-in for the state type of the outside dialog fragment g5.k_2.
package g5;

import java.io.Serializable;

public class t_2 implements Serializable {
}
