/*
 * Detail page for one company. bindData parses the data string into a profile record, and
 * bindViews stores the record's ids and names in fields, looks up the child views and fills the
 * text, salary, skill tags and four square groups, each capped at five entries. Opening the score
 * popup shows a placeholder and starts an HTTP request, and ScoreLoadCallback later writes the
 * result into the same popup. The click listeners keep a reference to this page and read id and
 * companyName only when tapped, so those fields must be set by then.
 */
package com.dorrivel.android;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrivel.android.controls.ContentBounds;
import com.dorrivel.android.controls.NewSquareViewGroup;
import com.dorrivel.android.controls.SmallTagViewGroup;
import com.dorrivel.android.controls.TagStyle;
import com.dorrivel.android.tools.AppUtils;
import com.dorrivel.android.tools.DataCodec;
import com.dorrivel.android.tools.HttpTask;

import java.util.ArrayList;

import unnamed.AccountProfile;
import unnamed.ProfileEntry;

public class CompanyCompareView extends BaseDetailPage {

    private static final int jobtitleColor = AppUtils.getColor(R.color.jobtitle);
    private static final int jobtitleDetailColor = AppUtils.getColor(R.color.jobtitle_detail_jobtitleblock2);

	private AccountProfile info = null;
	/**
	 * Parent id taken from the record; it becomes the last path segment of the score request URL,
	 * after id.
	 */
	private int cjtSubId = 0;

    private TextView salaryView = null;

	/**
	 * Package-private because ItemClickListener reads it to build its label; it also feeds the
	 * logo URL and the popup heading.
	 */
	String companyName = null;
    private TextView companyView = null;

    private NewSquareViewGroup jobtitleInGroup = null;
    private NewSquareViewGroup jobtitleOutGroup = null;
    private NewSquareViewGroup companyInGroup = null;
    private NewSquareViewGroup companyOutGroup = null;

    private TextView companyInTip = null;
    private TextView companyOutTip = null;

	public CompanyCompareView(Context context) {
		super(context);

        type = 1755;
        headerColor = AppUtils.getColor(R.color.company);
	}

    /**
     * The roles go into the first group on the job-title colour and the tags into the second on
     * the detail colour. Both use the shared text colour.
     */
    private void fillJobTitleGroups(NewSquareViewGroup inGroup, NewSquareViewGroup outGroup) {
        fillTagGroup(inGroup, info.getRoles(), textColor, jobtitleColor);
        fillTagGroup(outGroup, info.getTags(), textColor, jobtitleDetailColor);
    }

    /**
     * Does nothing when squareGroup is null. Otherwise it clears the group, adds up to five
     * entries with non-null text, each with its own ItemClickListener, and calls update even when
     * items is null, so a null list leaves the group empty. Entries with null text are skipped and
     * do not count toward the five.
     */
    private void fillTagGroup(NewSquareViewGroup squareGroup, ArrayList<ProfileEntry> items, int textColor, int backColor) {
        if (squareGroup != null) {
            squareGroup.clear();
            if (items != null) {
                // Indexed by count, so the first shown entry gets the default size and the rest
                // get the small size; the array length must stay equal to the cap below or the
                // index runs past the end.
                float [] textSizes = new float[5];
                textSizes[0] = AppUtils.getDimen(R.dimen.default_text_size);
                textSizes[1] = AppUtils.getDimen(R.dimen.text_size_small);
                textSizes[2] = AppUtils.getDimen(R.dimen.text_size_small);
                textSizes[3] = AppUtils.getDimen(R.dimen.text_size_small);
                textSizes[4] = AppUtils.getDimen(R.dimen.text_size_small);
                int count = 0;
                for(ProfileEntry tag : items) {
                    if (tag.getText() != null) {
                        int color = tag.getColor();
                        int tagId = tag.getId();
                        squareGroup.addData(new TagStyle(tag.getText(), tagId, color, textColor, backColor, textSizes[count]),new ItemClickListener(CompanyCompareView.this, tag));
                        ++count;
                        // For example, seven entries with text add five squares, and the last two
                        // are dropped.
                        if (count == 5) {
                            break;
                        }
                    }
                }
            }
            squareGroup.update();
        }
    }

    /**
     * Friends fill the first company group and groups fill the second, each with its own
     * empty-state tip.
     */
    private void fillCompanyGroups(AccountProfile info) {
        fillGroupOrHide(info.getFriends(), companyInGroup, companyInTip);
        fillGroupOrHide(info.getGroups(), companyOutGroup, companyOutTip);
    }

	/**
	 * A null salary leaves the view's previous text in place; 8000 is shown as 8000 followed by
	 * the per-month suffix.
	 */
	private void setSalary(Integer salary) {
        if (salaryView != null && salary != null) {
            salaryView.setText(salary + "/月");
        }
    }

	/**
	 * Hides the tip and clears the group first, then adds up to five entries with non-null text.
	 * The tip is shown again only when the updated group holds no views, for example when every
	 * entry has null text. With a null list the block is skipped, so the tip stays hidden.
	 */
	private void fillGroupOrHide(ArrayList<ProfileEntry> items, NewSquareViewGroup squareGroup, View tipView) {
        tipView.setVisibility(View.GONE);
	    squareGroup.clear();
        if (squareGroup != null && tipView != null && items != null) {
            if (items != null) {
                // Entries of type 1197 get the right colours and all others get the left colours.
                squareGroup.setStyle(ContentBounds.Rect);
                int count = 0;
                for(ProfileEntry tag : items) {
                    if (tag.getText() != null) {
                        // A new listener for each square; it takes the text from the clicked view
                        // rather than from this entry.
                        TagClickListener listener = new TagClickListener(CompanyCompareView.this);
                        TagStyle style = null;
                        if (tag.getType() == 1197) {
                            style = new TagStyle(tag.getText(), tag.getId(), tag.getColor(), rightTextColor, rightBorderColor);
                        } else {
                            style = new TagStyle(tag.getText(), tag.getId(), tag.getColor(), leftTextColor, leftBorderColor);
                        }
                        squareGroup.addData(style, listener);
                        ++count;
                        if (count == 5) {
                            break;
                        }
                    }
                }
            }
            squareGroup.update();
            // Counts the views after update, so the check sees what was actually added, not the
            // size of items.
            int size = squareGroup.getViewList().size();
            if (size == 0) {
                tipView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Does nothing until bindData has parsed a record. The ids are copied into fields first because
     * the logo, the score request and the click listeners read them later.
     */
    private void bindViews(View root) {
        if (info != null && root != null) {
            // Kept as the anchor view that showScorePopup passes to showAtLocation.
            rootView = ((RelativeLayout) root);
        	title = info.getEmail();
        	companyName = info.getName();
        	id = info.getId();
        	cjtSubId = info.getParentId();

            logoView = ((ImageView)root.findViewById(R.id.logo));
            nameView = ((TextView)root.findViewById(R.id.jobtitle));
            companyView = ((TextView)root.findViewById(R.id.company));
            salaryView = ((TextView)root.findViewById(R.id.salary));
            coreSkillTags = ((SmallTagViewGroup)root.findViewById(R.id.coreskill));
            softSkillTags = ((SmallTagViewGroup)root.findViewById(R.id.softskill));
            coreSkillText = (TextView)root.findViewById(R.id.coreskill_text);
            softSkillText = (TextView)root.findViewById(R.id.softskill_text);

            compareView = root.findViewById(R.id.compare);

            companyInGroup = (NewSquareViewGroup)root.findViewById(R.id.company_companyin);
            companyOutGroup = (NewSquareViewGroup)root.findViewById(R.id.company_companyout);
            companyInTip = (TextView)root.findViewById(R.id.companyin_tip);
            companyOutTip = (TextView)root.findViewById(R.id.companyout_tip);

            jobtitleInGroup = (NewSquareViewGroup)root.findViewById(R.id.jobtitlein);
            jobtitleOutGroup = (NewSquareViewGroup)root.findViewById(R.id.jobtitleout);

            if (logoView != null) {
                logoView.setImageResource(R.drawable.ic_company);
                setLogoUrl(AppUtils.getLogoUrl(1177, companyName));
            }
            if (nameView != null) {
                nameView.setText(title);
            }
            if (companyView != null) {
                companyView.setText(companyName);
            }


            // swallow touches on the summary block
            root.findViewById(R.id.summary).setOnTouchListener(new TouchConsumer2(this));
            // Order matters here. bindCompareView and initPopup run before the groups are filled, and
            // showScorePopup needs the popup they prepare.
            setSalary(info.getFlags());
            // Called twice with the same two lists; only the skill type argument differs.
            fillSkillTags(info.getItems(), info.getNumbers(), coreSkillType);
            fillSkillTags(info.getItems(), info.getNumbers(), softSkillType);
            bindCompareView(compareView);
            initPopup();
            fillJobTitleGroups(jobtitleInGroup,jobtitleOutGroup);
            fillCompanyGroups(info);
        }
    }

    /**
     * The URL is two string resources followed by id, a slash and cjtSubId, so id 42 and parent 7
     * end it with "42/7". Caching is turned off so each popup opening fetches the score again, and
     * the result goes to ScoreLoadCallback for this page.
     */
    private void requestScore() {

        HttpTask task = new HttpTask(null, 10000, 100, new ScoreLoadCallback(CompanyCompareView.this));
        task.setUseCache(false);
        String url = context.getString(R.string.JSON_URL) + context.getString(R.string.JSON_SUBURL_GETSCORE_BY_CJT) + id + "/" + cjtSubId;
        task.start(new String[]{url});
    }

	/**
	 * Null or empty data returns before parsing, leaving info and the views unchanged. A record
	 * that parses to null makes bindViews do nothing.
	 */
	@Override
	public void bindData(View root, String data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        info = DataCodec.parseAccountProfile(data);
        bindViews(root);
	}

    /**
     * Does nothing when popupView is null. Otherwise it resets the popup to its calculating state,
     * because an earlier result may have left the big text size and the visible ratio. Then it
     * shows the popup at the top left of rootView and starts the request.
     */
    @Override
    protected void showScorePopup() {
        if (popupView != null) {
            TextView score = (TextView) popupView.findViewById(R.id.score);
            score.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.getDimen(R.dimen.text_size_score_medium));
            score.setText(R.string.calculating);

            TextView scoreRatio = (TextView) popupView.findViewById(R.id.score_ratio);
            scoreRatio.setVisibility(View.GONE);

            TextView scoreName = (TextView) popupView.findViewById(R.id.score_name);
            // The heading puts the company name and the title in quotes, separated by a space.
            scoreName.setText(String.format("我超越\"%s %s\"", companyName, title));

            popupWindow.showAtLocation(rootView, Gravity.NO_GRAVITY, 0,0);
            requestScore();
        }
    }

	@Override
	public void onEnter() {

	}

	@Override
	public void onExit() {

	}
}
