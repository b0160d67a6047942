/*
 * Shows the user's course schedule on a single-select calendar and details the course on whichever
 * day is tapped. initDatas seeds the calendar with today and writes the month header and
 * selected-day label, and the arrow buttons move the calendar a month and rewrite the header.
 * setData stores the course list, records each course's day in dates, hands the calendar the
 * upcoming and past days, and chooses between the course panel and the no-course text. Tapping a
 * day calls setTime, which checks that day against dates and fills the panel from the matching
 * course. setData and setTime rely on the formats and list built in initDatas.
 */
package com.pritera.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellabex.app.R;
import com.pritera.base.BaseFragment;
import com.pritera.custom.CalendarView;
import com.pritera.info.CourseBaoInfo;
import com.pritera.utils.DateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CourseListFragment extends BaseFragment {
    private CalendarView calendarView;
    private ImageButton calendarLeft;
    private TextView calendarCenter,tvNotCourse;
    private ImageButton calendarRight;
    private ImageView iv;
    private Button btnUpdate;
    /**
     * Day of each course, parsed in setData in list order; setTime scans it to tell whether a
     * tapped day has a course.
     */
    private List<Date> dates;
    /**
     * format is yyyy-MM-dd for parsing and display; format2 gives yyyyMMdd keys, such as 20150101,
     * that are compared as strings or parsed as int.
     */
    private SimpleDateFormat format, format2;
    private ArrayList<CourseBaoInfo> courseBaoInfos;
    private TextView tvdate;
    private TextView tvCourseName, tvStudyTime, tvStudyAdd;
    private RelativeLayout relHaveData;
    //1.绑定视图
    @Override
    public View initContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_course_lsit, null);
    }

    //2.查找布局控件。
    @Override
    public void initViews(View view) {
        calendarView = (CalendarView) view.findViewById(R.id.calendarView);
        calendarLeft = (ImageButton) view.findViewById(R.id.calendarLeft);
        iv = (ImageView) view.findViewById(R.id.imageView1);
        btnUpdate = (Button) view.findViewById(R.id.btn_update);
        calendarCenter = (TextView) view.findViewById(R.id.calendarCenter);
        tvNotCourse = (TextView) view.findViewById(R.id.tv_notCourse);
        tvCourseName = (TextView) view.findViewById(R.id.tv_name);
        tvStudyTime = (TextView) view.findViewById(R.id.tv_studyTime);
        tvStudyAdd = (TextView) view.findViewById(R.id.tv_centerAdd);
        relHaveData = (RelativeLayout) view.findViewById(R.id.rel_haveData);
        calendarRight = (ImageButton) view.findViewById(R.id.calendarRight);
        tvdate = (TextView) view.findViewById(R.id.tv_date);
        calendarView.setSelectMore(false); //单选模式
    }

//3.数据的初始化
    @Override
    public void initDatas() {
        dates = new ArrayList<Date>();
        format = new SimpleDateFormat("yyyy-MM-dd");
        format2 = new SimpleDateFormat("yyyyMMdd");//时间形式
        try {
            // The calendar is seeded with the current date. The header and the selected-day text are
            // then read back from the calendar as dash-separated strings.
            Date date = format.parse(format.format(new Date()));
            // Formatting then parsing drops the time of day, so the calendar gets midnight today.
            calendarView.setCalendarData(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Both strings are split on dashes: index 0 is the year, 1 the month and, for the day
        // string, 2 the day.
        String[] ya = calendarView.getYearAndmonth().split("-");
        String[] day = calendarView.getYearAndmonthAndDay().split("-");
        calendarCenter.setText(ya[0] + "年" + ya[1] + "月");
        tvdate.setText(day[0]+"年"+day[1]+"月"+day[2]+"日");
    }


    //4.给控件设置监听事件
    @Override
    public void initLists() {
        calendarLeft.setOnClickListener(this);
        calendarRight.setOnClickListener(this);
        calendarView.setOnItemClickListener(new CalendarView.OnItemClickListener() {
            @Override
            public void OnItemClick(Date selectedStartDate, Date selectedEndDate, Date downDate) {
                // initViews turns multi-select off, so taps take the else branch; the range toast
                // only runs if that setting changes.
                if (calendarView.isSelectMore()) {
                    toToast(format.format(selectedStartDate) + "到" + format.format(selectedEndDate));
                } else {
                    String[] downDay = format.format(downDate).split("-");
                    tvdate.setText(downDay[0]+"年"+downDay[1]+"月"+downDay[2]+"日");
                    setTime(downDate);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view == calendarLeft) {
            // Each arrow moves the calendar one month and returns the new year-month string, split
            // the same way as in initDatas.
            String[] ya = calendarView.clickLeftMonth().split("-");
            calendarCenter.setText(ya[0] + "年" + ya[1] + "月");
        } else if (view == calendarRight) {
            String[] ya = calendarView.clickRightMonth().split("-");
            calendarCenter.setText(ya[0] + "年" + ya[1] + "月");
        }
    }

    //显示所点日期的课程
    private void setTime(Date downDate) {
        // Comparing yyyyMMdd keys matches dates by calendar day, whatever their time of day.
        String downKey = format2.format(downDate);
        for (int i = 0; i < dates.size(); i++) {
            Date date = dates.get(i);
            String dateKey = format2.format(date);
            if (dateKey.equals(downKey)) {
                relHaveData.setVisibility(View.VISIBLE);
                tvNotCourse.setVisibility(View.GONE);
                // Every matching pass writes the same views, so only the last matching course stays visible.
                for (int j = 0; j < courseBaoInfos.size(); j++) {

                    Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                    int currentTime = Integer.parseInt(format2.format(curDate));
                    CourseBaoInfo courseBaoInfo = courseBaoInfos.get(j);
                    String times = DateUtil.getDay(courseBaoInfo.getBtime()).substring(0, 8);
                    // Courses on other days are skipped, so only the tapped day's courses reach
                    // the panel.
                    if (!times.equals(downKey)) {
                        continue;
                    }
                    int btime = Integer.parseInt(times);
                    // A positive gap means the course day is before today: with today 20150110 and
                    // a course on 20150108 the gap is 2, giving the finished icon and the
                    // rate-course button; a course today gives 0 and the upcoming look with the
                    // change-hours button.
                    if (currentTime - btime > 0) {
                        iv.setImageResource(R.drawable.studyed);
                        btnUpdate.setText("评价课程");
                        tvCourseName.setText(courseBaoInfo.getCourse_name() + "/" + courseBaoInfo.getTeacher_name());
                        tvStudyTime.setText(DateUtil.getTime(courseBaoInfo.getBtime()) + "\n" + DateUtil.getTime(courseBaoInfo.getEtime()));
                        // An address holding the literal text "null" is shown as blank.
                        if ("null".equals(courseBaoInfo.getAddress())) {
                            tvStudyAdd.setText("");
                        } else {
                            tvStudyAdd.setText(courseBaoInfo.getAddress());
                        }
                    } else {
                        iv.setImageResource(R.drawable.stay_study);
                        btnUpdate.setText("修改课时");
                        tvCourseName.setText(courseBaoInfo.getCourse_name() + "/" + courseBaoInfo.getTeacher_name());
                        tvStudyTime.setText(DateUtil.getTime(courseBaoInfo.getBtime()) + "\n" + DateUtil.getTime(courseBaoInfo.getEtime()));
                        if ("null".equals(courseBaoInfo.getAddress())) {
                            tvStudyAdd.setText("");
                        } else {
                            tvStudyAdd.setText(courseBaoInfo.getAddress());
                        }
                    }
                }
                // Stopping at the first matching day keeps the panel shown, since later
                // non-matching days would otherwise hide it again.
                break;
            } else {
                // A non-matching day hides the panel, so if no day matches, the last pass leaves
                // the no-course text showing; with dates empty nothing changes.
                relHaveData.setVisibility(View.GONE);
                tvNotCourse.setVisibility(View.VISIBLE);
            }
        }

    }

    public void setData(ArrayList<CourseBaoInfo> courseBaoInfos) {
        // A null list shows the empty-schedule prompt and leaves stored courses and calendar marks
        // untouched; an empty list changes no views.
        if (courseBaoInfos==null){
            relHaveData.setVisibility(View.GONE);
            tvNotCourse.setVisibility(View.VISIBLE);
            tvNotCourse.setText("您的课表还是空的，请先购买课时");
        }else {
        this.courseBaoInfos = courseBaoInfos;
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        int currentTime = Integer.parseInt(format2.format(curDate));//当前日期 yyyyMMdd
        ArrayList<String> stayDays = new ArrayList<String>();   //今天及以后的上课日期
        ArrayList<String> otherDays = new ArrayList<String>();  //已过去的上课日期
        boolean hasToday = false;

        for (int i = 0; i < courseBaoInfos.size(); i++) {
            try {
                CourseBaoInfo courseBaoInfo = courseBaoInfos.get(i);
                String time = DateUtil.getDay(courseBaoInfo.getBtime());
                // The first 8 characters of getDay's result are read as yyyyMMdd.
                String times = time.substring(0, 8);//取前八位 yyyyMMdd
                int gettime = Integer.parseInt(times);
                // Visibility is set on every pass; once a course on today is seen, the course
                // panel stays shown.
                if (gettime == currentTime || hasToday) {
                    hasToday = true;
                    relHaveData.setVisibility(View.VISIBLE);
                    tvNotCourse.setVisibility(View.GONE);
                } else {
                    relHaveData.setVisibility(View.GONE);
                    tvNotCourse.setVisibility(View.VISIBLE);
                }
                // The first 10 characters of getTime give yyyy-MM-dd, which format parses to a
                // Date at midnight.
                String day = DateUtil.getTime(courseBaoInfo.getBtime()).substring(0, 10);// 2015-01-01 00:00:00
                Date date = format.parse(day);//返回值是Date类型 2015-01-01
                dates.add(date);   //添加到list集合中
                // Difference of two yyyyMMdd numbers: a course on 20150105 seen on 20150101 gives
                // 4, today gives 0 and past days go negative.
                int stayIndex = gettime - currentTime;
                // Zero or more goes to the upcoming list and below zero to the past list; each
                // call passes the calendar this course's date with the whole list built so far.
                if (stayIndex >= 0) {
                    String s=String.valueOf(stayIndex);
                    stayDays.add(s);
                    calendarView.setCalendarData2(date, stayDays);
                } else {
                    String s=String.valueOf(stayIndex);
                    otherDays.add(s);
                    calendarView.setCalendarData3(date, otherDays);
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }
    }
}
