package speed.jg.ide;

/**
 * Class SoftBevelBorderEditor
 *
 */
class SoftBevelBorderEditor extends BevelBorderEditor {

  /**
   * get the BorderType
   */
  String getBorderType() {
    return "SoftBevel";
  }
}
