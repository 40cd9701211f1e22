/*
 * Holds a Consumer that receives LayoutInfo values.
 */
package layoutbridge

import java.util.function.Consumer
import layout.LayoutInfo

class LayoutCallbackWrapper(val callback: Consumer<LayoutInfo>)
