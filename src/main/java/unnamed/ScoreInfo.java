package unnamed;

/**
 * Type of the unused field JobTitleDetailPage.scoreInfo.
 */
public class ScoreInfo {
}
