/*
 * Shows eight image buttons and, on a click, asks the host MainActivity to swap in a new list
 * fragment through changeFragment. onCreateView inflates the layout, then init looks up every
 * button and sets the title. Only after that are the click listeners attached, since the button
 * fields are null before init runs. The host must be a MainActivity, or the casts in init and
 * onClick fail.
 */
package com.norvefen.bit.english.sms;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

/**
 * A simple {@link Fragment} subclass.
 */
public class HomeFragment extends Fragment implements View.OnClickListener {
    /**
     * Root view from onCreateView, kept so init can look up the buttons.
     */
    private View view;
    /**
     * One field per button; all are assigned in init and share this fragment as their click
     * listener.
     */
    private ImageButton birthday,character,emotion,interesting,event,funny,popular,wishes;
    public HomeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_home, container, false);
        init();
        birthday.setOnClickListener(this);
        character.setOnClickListener(this);
        emotion.setOnClickListener(this);
        event.setOnClickListener(this);
        interesting.setOnClickListener(this);
        funny.setOnClickListener(this);
        wishes.setOnClickListener(this);
        popular.setOnClickListener(this);
        return view;
    }

    /**
     * Looks up each button by id; popular is bound to R.id.poplar, the same id onClick matches.
     */
    private void init() {
        birthday = (ImageButton)view.findViewById(R.id.birthday);
        character = (ImageButton) view.findViewById(R.id.character);
        emotion = (ImageButton) view.findViewById(R.id.emotion);
        interesting = (ImageButton) view.findViewById(R.id.interesting);
        event = (ImageButton) view.findViewById(R.id.event);
        funny = (ImageButton) view.findViewById(R.id.funny);
        popular = (ImageButton) view.findViewById(R.id.poplar);
        wishes = (ImageButton) view.findViewById(R.id.wishes);
        ((MainActivity)getActivity()).title.setText("SMS + Jokes");
    }

    @Override
    public void onClick(View v) {
        // Each case passes a fresh fragment, no bundle, the fragment's class name as the tag and
        // true, so a new instance is built on every click.
        switch (v.getId()){
            case R.id.birthday:
                ((MainActivity)getActivity()).changeFragment(new BirthdayFragment(),null,"BirthdayFragment",true);
                break;

            case R.id.character:
                ((MainActivity)getActivity()).changeFragment(new EmotionFragment(),null,"EmotionFragment",true);

                break;

            case R.id.emotion:
                ((MainActivity)getActivity()).changeFragment(new EventFragment(),null,"EventFragment",true);

                break;

            case R.id.event:
                ((MainActivity)getActivity()).changeFragment(new CharacterFragment(),null,"CharacterFragment",true);

                break;

            case R.id.funny:
                ((MainActivity)getActivity()).changeFragment(new InterestingFragment(),null,"InterestingFragment",true);

                break;

            case R.id.interesting:
                ((MainActivity)getActivity()).changeFragment(new FunnyFragment(),null,"FunnyFragment",true);

                break;

            case R.id.poplar:
                ((MainActivity)getActivity()).changeFragment(new PopularFragment(),null,"PopularFragment",true);

                break;

            case R.id.wishes:
                ((MainActivity)getActivity()).changeFragment(new WishesFragment(),null,"WishesFragment",true);

                break;
        }
    }

}
