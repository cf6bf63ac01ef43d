package garmetor.a4146prefissofast;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;

/**
 * Screen with the bottom navigation of Home, Contatti, Cronologia and Voce. Each subclass names
 * its layout, which holds the navigation view, and the navigation item that stands for it.
 */
public abstract class BaseActivity extends AppCompatActivity implements NavigationBarView.OnItemSelectedListener {

    private BottomNavigationView navigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());
        navigationView = findViewById(R.id.navigation);
        navigationView.setOnItemSelectedListener(this);
    }

    /**
     * Marks this screen's item again each time the screen comes back, since a tap on another item
     * selects that one before its screen opens.
     */
    @Override
    protected void onStart() {
        super.onStart();
        navigationView.getMenu().findItem(getNavigationMenuItemId()).setChecked(true);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();
        if (itemId != getNavigationMenuItemId()) {
            Class<?> screen = MainActivity.class;
            if (itemId == R.id.navigation_dashboard) {
                screen = ContattiActivity.class;
            } else if (itemId == R.id.navigation_notifications) {
                screen = CronoActivity.class;
            } else if (itemId == R.id.navigation_voce) {
                screen = VoceActivity.class;
            }
            startActivity(new Intent(this, screen));
        }
        return true;
    }

    abstract int getContentViewId();

    abstract int getNavigationMenuItemId();
}
