/*
 * Shows a photo, passed in by file path, under a chosen frame image so the user can move it,
 * recolour it with one of fourteen thumbnails (the first is the unfiltered photo), stack stickers
 * over it and save the result as a PNG. onCreate binds every view and listener and starts
 * cargoMinis, which decodes the full photo into foto and builds the filtered thumbnails. 150 ms
 * later it places the photo in a SandboxView. Tapping a thumbnail runs establecerEfecto, and its
 * doFilterN result goes back through cargoMovimiento, which keeps the current angle, scale and
 * position. Stickers are appended to fl_pegatinas and tracked by posPegatina until they are
 * accepted or removed, and pulsoValidar captures fl_imagen and moves on to the preview screen.
 */
package com.beldarex.firetext.photo.frame;

import Catalano.Imaging.FastBitmap;
import Catalano.Imaging.Filters.CosineTransform;
import Catalano.Imaging.Filters.Grayscale;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.beldarex.firetext.photo.frame.filter.Amaro;
import com.beldarex.firetext.photo.frame.filter.Amaro5;
import com.beldarex.firetext.photo.frame.filter.Amaro7;
import com.beldarex.firetext.photo.frame.filter.LomoFi;
import com.beldarex.firetext.photo.frame.filter.LomoFi10;
import com.beldarex.firetext.photo.frame.filter.LomoFi11;
import com.beldarex.firetext.photo.frame.filter.LomoFi13;
import com.beldarex.firetext.photo.frame.filter.LomoFi14;
import com.beldarex.firetext.photo.frame.filter.LomoFi2;
import com.beldarex.firetext.photo.frame.filter.LomoFi4;
import com.beldarex.firetext.photo.frame.filter.LomoFi6;
import com.beldarex.firetext.photo.frame.filter.LomoFi8;
import com.beldarex.firetext.photo.frame.filter.LomoFi9;
import com.beldarex.firetext.photo.frame.utils.EspecialImageView;
import com.beldarex.firetext.photo.frame.utils.SandboxView;
import com.beldarex.firetext.photo.frame.utils.ViewSize;
import com.rxdroider.adpps.ADpps;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class EditarMarcoFoto_Activity extends Activity {
	
	LinearLayout  ll_efectos, huecobanner, capa_ajuste, ll_pegatinas, ll_botonera_principal;
	FrameLayout fl_foto, fl_imagen, fl_pegatinas;
	/**
	 * Frame number taken from the intent; each of 1 to 26 picks a frame drawable in onCreate, and
	 * any other value leaves img_marco as the layout set it.
	 */
	int marco;
	ImageView img_marco, img_btn_cambiar_marco, img_btn_add_pegatina, img_btn_retroceder, img_btn_efectos, img_btn_validar, img_btn_flecha_up, img_btn_flecha_down, img_btn_cerrar_pegatinas;
	ImageView img_btn_pegatina1, img_btn_pegatina2, img_btn_pegatina3, img_btn_pegatina4, img_btn_pegatina5, img_btn_pegatina6;
	ImageView img_btn_pegatina7, img_btn_pegatina8, img_btn_pegatina9, img_btn_pegatina10, img_btn_pegatina11, img_btn_pegatina12;
	EspecialImageView iv_mini_filter1, iv_mini_filter2, iv_mini_filter3, iv_mini_filter4, iv_mini_filter5, iv_mini_filter6;
	EspecialImageView iv_mini_filter7, iv_mini_filter8, iv_mini_filter9, iv_mini_filter10, iv_mini_filter11;
	EspecialImageView iv_mini_filter27, iv_mini_filter28, iv_mini_filter29; 
	
	/**
	 * These mirror whether the effects panel and the sticker panel are shown; the toggle buttons,
	 * the sticker buttons and onBackPressed read and flip them together with the visibility.
	 */
	boolean veoFiltros = false, veoPegatinas = false;
	Intent i;
	/**
	 * Index in fl_pegatinas of the most recently added sticker, or -1 when none is tracked.
	 * addPregatina raises it, and the cancel and undo buttons remove the child at this index and
	 * lower it, so it points at the top child only while stickers are added and removed
	 * last-first.
	 */
	int posPegatina = -1;
	
	private static SharedPreferences pref;
	
	/**
	 * These are static, so every instance shares them; posicion_inicial writes the two positions
	 * from the screen size.
	 */
	public static float act_escala = 1, act_posX = 0, act_posY = 0, act_angulo = 0;
	
	String rutaFoto;
	/**
	 * Decoded on the UI thread in onCreate and used only for the first placement, before any
	 * effect has been chosen.
	 */
	Bitmap foto_cargada;
	
	private View viewToBeCaptured;
	
	// Variables para efectos
	Bitmap newImage, foto;
	/**
	 * Number of the effect last requested, 0 until the first tap; estableceEfect compares against
	 * it, so tapping the same thumbnail twice does not start the work again.
	 */
	int efect;
	/**
	 * primeraVez makes the first cargoMovimiento place the photo at a position derived from the
	 * screen size; later calls copy the transform of the view already shown.
	 */
	boolean trabajar,  primeraVez = true;
	
	/**
	 * Last values read by altopantalla and anchopantalla.
	 */
	int widthpantalla, heightpantalla;
	ImageView img_btn_aceptar_pegatina, img_btn_cancelar_pegatina;
	LinearLayout ll_botonera_pegatinas;
	ScrollView hs_filters;
	
	
	/**
	 * Order matters here: the window feature request and flags come before setContentView, and
	 * every findViewById comes before the listeners and posicion_inicial. The extras must carry
	 * rutaFoto and marco, because getExtras() is used without a null check.
	 */
	@Override
	protected void onCreate(Bundle arg0) {
		
		super.onCreate(arg0);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.editar_marco_foto);
		
		// huecobanner is looked up from the layout just set, so setContentView has to run before
		// these calls.
		ADpps.interstitialWithCount(this);
		ADpps.banner(this, (LinearLayout) findViewById(R.id.huecobanner));

		
		pref = PreferenceManager.getDefaultSharedPreferences(this);
		efect = 0;
		
		rutaFoto = getIntent().getExtras().getString("rutaFoto");
		marco = getIntent().getExtras().getInt("marco");
		
		capa_ajuste = (LinearLayout) findViewById(R.id.capa_ajuste);
		capa_ajuste.setVisibility(View.VISIBLE);
		
		// Decoded at full size on the UI thread; cargoMinis decodes the same file again in the
		// background into foto.
		foto_cargada = BitmapFactory.decodeFile(rutaFoto);
		fl_foto = (FrameLayout) findViewById(R.id.fl_foto);
		fl_imagen = (FrameLayout) findViewById(R.id.fl_imagen);
		ll_efectos = (LinearLayout) findViewById(R.id.ll_efectos);
		// INVISIBLE rather than GONE, so the panel keeps its space while hidden by the effects
		// button; onBackPressed uses GONE instead.
		ll_efectos.setVisibility(View.INVISIBLE);
		
		img_marco = (ImageView) findViewById(R.id.img_marco);
		img_btn_cambiar_marco = (ImageView) findViewById(R.id.img_btn_cambiar_marco);
		img_btn_add_pegatina = (ImageView) findViewById(R.id.img_btn_add_pegatina);
		img_btn_retroceder = (ImageView) findViewById(R.id.img_btn_retroceder);
		img_btn_efectos = (ImageView) findViewById(R.id.img_btn_efectos);
		img_btn_validar = (ImageView) findViewById(R.id.img_btn_validar);
		img_btn_flecha_up = (ImageView) findViewById(R.id.img_btn_flecha_up);
		img_btn_flecha_down = (ImageView) findViewById(R.id.img_btn_flecha_down);
		
		huecobanner = (LinearLayout) findViewById(R.id.huecobanner);
		
		ll_botonera_principal = (LinearLayout) findViewById(R.id.ll_botonera_principal);
		ll_botonera_principal.setVisibility(View.VISIBLE);
		ll_botonera_pegatinas = (LinearLayout) findViewById(R.id.ll_botonera_pegatinas);
		ll_botonera_pegatinas.setVisibility(View.GONE);
		img_btn_aceptar_pegatina = (ImageView) findViewById(R.id.img_btn_aceptar_pegatina);
		img_btn_cancelar_pegatina = (ImageView) findViewById(R.id.img_btn_cancelar_pegatina);
		// Accept disables the view at posPegatina but leaves it in fl_pegatinas, then swaps the
		// sticker bar back for the main bar.
		img_btn_aceptar_pegatina.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				fl_pegatinas.getChildAt(posPegatina).setEnabled(false);
				
				ll_botonera_pegatinas.setVisibility(View.GONE);
				ll_botonera_principal.setVisibility(View.VISIBLE);
			}
		});
		
		// Cancel removes the sticker just added and lowers posPegatina, so the previous sticker
		// becomes the undo target again.
		img_btn_cancelar_pegatina.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				fl_pegatinas.removeViewAt(posPegatina);
				posPegatina--;
				ll_botonera_pegatinas.setVisibility(View.GONE);
				ll_botonera_principal.setVisibility(View.VISIBLE);
			}
		});
		
		
		ll_pegatinas = (LinearLayout) findViewById(R.id.ll_pegatinas);
		ll_pegatinas.setVisibility(View.GONE);
		fl_pegatinas = (FrameLayout) findViewById(R.id.fl_pegatinas);
		img_btn_pegatina1 = (ImageView) findViewById(R.id.img_btn_pegatina1);
		img_btn_pegatina2 = (ImageView) findViewById(R.id.img_btn_pegatina2);
		img_btn_pegatina3 = (ImageView) findViewById(R.id.img_btn_pegatina3);
		img_btn_pegatina4 = (ImageView) findViewById(R.id.img_btn_pegatina4);
		img_btn_pegatina5 = (ImageView) findViewById(R.id.img_btn_pegatina5);
		img_btn_pegatina6 = (ImageView) findViewById(R.id.img_btn_pegatina6);
		img_btn_pegatina7 = (ImageView) findViewById(R.id.img_btn_pegatina7);
		img_btn_pegatina8 = (ImageView) findViewById(R.id.img_btn_pegatina8);
		img_btn_pegatina9 = (ImageView) findViewById(R.id.img_btn_pegatina9);
		img_btn_pegatina10 = (ImageView) findViewById(R.id.img_btn_pegatina10);
		img_btn_pegatina11 = (ImageView) findViewById(R.id.img_btn_pegatina11);
		img_btn_pegatina12 = (ImageView) findViewById(R.id.img_btn_pegatina12);
		img_btn_cerrar_pegatinas = (ImageView) findViewById(R.id.img_btn_cerrar_pegatinas);
		
		iv_mini_filter1 = (EspecialImageView) findViewById(R.id.iv_mini_filter1);
		iv_mini_filter2 = (EspecialImageView) findViewById(R.id.iv_mini_filter2);
		iv_mini_filter3 = (EspecialImageView) findViewById(R.id.iv_mini_filter3);
		iv_mini_filter4 = (EspecialImageView) findViewById(R.id.iv_mini_filter4);
		iv_mini_filter5 = (EspecialImageView) findViewById(R.id.iv_mini_filter5);
		iv_mini_filter6 = (EspecialImageView) findViewById(R.id.iv_mini_filter6);
		iv_mini_filter7 = (EspecialImageView) findViewById(R.id.iv_mini_filter7);
		iv_mini_filter8 = (EspecialImageView) findViewById(R.id.iv_mini_filter8);
		iv_mini_filter9 = (EspecialImageView) findViewById(R.id.iv_mini_filter9);
		iv_mini_filter10 = (EspecialImageView) findViewById(R.id.iv_mini_filter10);
		iv_mini_filter11 = (EspecialImageView) findViewById(R.id.iv_mini_filter11);
		iv_mini_filter27 = (EspecialImageView) findViewById(R.id.iv_mini_filter27);
		iv_mini_filter28 = (EspecialImageView) findViewById(R.id.iv_mini_filter28);
		iv_mini_filter29 = (EspecialImageView) findViewById(R.id.iv_mini_filter29);
		
		// Each thumbnail passes its own number to estableceEfect. The numbers 1 to 11 and 27 to 29
		// match the cases in establecerEfecto and the thumbnail order in cargoMinis.onPostExecute,
		// so each preview shows the effect its tap applies to the full photo.
		iv_mini_filter1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				estableceEfect(1);

			}
		});
		
		iv_mini_filter2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				estableceEfect(2);

			}
		});
		
		iv_mini_filter3.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				estableceEfect(3);

			}
		});
		
		iv_mini_filter4.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				estableceEfect(4);

			}
		});
		
		iv_mini_filter5.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				estableceEfect(5);

			}
		});
		
		iv_mini_filter6.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				estableceEfect(6);

			}
		});
		
		iv_mini_filter7.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				estableceEfect(7);

			}
		});
		
		iv_mini_filter8.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				estableceEfect(8);

			}
		});
		
		iv_mini_filter9.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				estableceEfect(9);

			}
		});
		
		iv_mini_filter10.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				estableceEfect(10);

			}
		});
		
		iv_mini_filter11.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				estableceEfect(11);

			}
		});
		
		iv_mini_filter27.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				estableceEfect(27);

			}
		});
		
		iv_mini_filter28.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				estableceEfect(28);

			}
		});
		
		iv_mini_filter29.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				estableceEfect(29);
				
			}
		});
		
		// Runs after the views are bound; the two act_ values it sets are plain screen arithmetic.
		posicion_inicial();
		
		// Banner slot height in pixels: 140 for two devices matched by Build.MODEL, 70 where the
		// resources flag a tablet, and otherwise the layout height is kept.
		if(android.os.Build.MODEL.equals("SM-J730F")||android.os.Build.MODEL.equals("Redmi Note 4"))
	     {
	     LinearLayout.LayoutParams parametros = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, 140);
	     huecobanner.setLayoutParams(parametros);        
	     }
	     else if (this.getResources().getBoolean(R.bool.isTablet))
	     {
	    	   LinearLayout.LayoutParams parametros = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, 70);
	           huecobanner.setLayoutParams(parametros);  
	     }
		
		// Vertical ScrollView that the arrow buttons scroll by 100 px in either direction.
		hs_filters = (ScrollView) findViewById(R.id.hs_filters);
		
		switch(marco){
		
		case 1:{
			
			img_marco.setImageResource(R.mipmap.marco1);
			
		}break;
		case 2:{
			
			img_marco.setImageResource(R.mipmap.marco2);
			
		}break;
		case 3:{
			
			img_marco.setImageResource(R.mipmap.marco3);
			
		}break;
		case 4:{
			
			img_marco.setImageResource(R.mipmap.marco4);
			
		}break;
		case 5:{
			
			img_marco.setImageResource(R.mipmap.marco5);
			
		}break;
		case 6:{
			
			img_marco.setImageResource(R.mipmap.marco6);
			
		}break;
		case 7:{
			
			img_marco.setImageResource(R.mipmap.marco7);
			
		}break;
		case 8:{
			
			img_marco.setImageResource(R.mipmap.marco8);
			
		}break;
		case 9:{
			
			img_marco.setImageResource(R.mipmap.marco9);
			
		}break;
		case 10:{
			
			img_marco.setImageResource(R.mipmap.marco10);
			
		}break;
		case 11:{
			
			img_marco.setImageResource(R.mipmap.marco11);
			
		}break;
		case 12:{
			
			img_marco.setImageResource(R.mipmap.marco12);
			
		}break;
		case 13:{
			
			img_marco.setImageResource(R.mipmap.marco13);
			
		}break;
		case 14:{
			
			img_marco.setImageResource(R.mipmap.marco14);
			
		}break;
		case 15:{
			
			img_marco.setImageResource(R.mipmap.marco15);
			
		}break;
		case 16:{
			
			img_marco.setImageResource(R.mipmap.marco16);
			
		}break;
		case 17:{
			
			img_marco.setImageResource(R.mipmap.marco17);
			
		}break;
		case 18:{
			
			img_marco.setImageResource(R.mipmap.marco18);
			
		}break;
		case 19:{
			
			img_marco.setImageResource(R.mipmap.marco19);
			
		}break;
		case 20:{
			
			img_marco.setImageResource(R.mipmap.marco20);
			
		}break;
		case 21:{
			
			img_marco.setImageResource(R.mipmap.marco21);
			
		}break;
		case 22:{
			
			img_marco.setImageResource(R.mipmap.marco22);
			
		}break;
		case 23:{
			
			img_marco.setImageResource(R.mipmap.marco23);
			
		}break;
		case 24:{
			
			img_marco.setImageResource(R.mipmap.marco24);
			
		}break;
		case 25:{
			
			img_marco.setImageResource(R.mipmap.marco25);
			
		}break;
		case 26:{
			
			img_marco.setImageResource(R.mipmap.marco26);
			
		}break;
		}
		
		// Stores cambio_marco = true for the selection screen, hands it the same rutaFoto and
		// finishes this activity, so the next editor starts from a fresh onCreate with the new
		// frame.
		img_btn_cambiar_marco.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				pref.edit().putBoolean("cambio_marco", true).commit();
				i = new Intent(EditarMarcoFoto_Activity.this, SeleccionMarco_Activity.class);
				i.putExtra("rutaFoto", rutaFoto);
				startActivity(i);
				overridePendingTransition(0, 0);
				finish();
			}
		});
		
		// Toggles the sticker panel; veoPegatinas has to change along with the visibility, because
		// the sticker buttons act only while it is true.
		img_btn_add_pegatina.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if( veoPegatinas ){
					
					ll_pegatinas.setVisibility(View.GONE);
					veoPegatinas = false;
				}
				else{					
					
					ll_pegatinas.setVisibility(View.VISIBLE);
					veoPegatinas = true;
				}
				
			}
		});
		
img_btn_cerrar_pegatinas.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				ll_pegatinas.setVisibility(View.GONE);
				veoPegatinas = false;
				
			}
		});
		
		// Undo removes the most recently tracked sticker, whether accepted or not, and does
		// nothing once posPegatina is back at -1.
		img_btn_retroceder.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if( posPegatina > -1 ){
					
					fl_pegatinas.removeViewAt(posPegatina);
					posPegatina--;
				}
			}
		});
		
		// Toggles the effects panel between VISIBLE and INVISIBLE together with veoFiltros.
		img_btn_efectos.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if( veoFiltros ){
					
					ll_efectos.setVisibility(View.INVISIBLE);
					veoFiltros = false;
				}
				else{
				
				ll_efectos.setVisibility(View.VISIBLE);
				veoFiltros = true;
				}
			}
		});
		
		img_btn_validar.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				pulsoValidar();		
			}
		});
		
		img_btn_flecha_up.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				hs_filters.smoothScrollBy(0, -100);
			}
		});
		
		img_btn_flecha_down.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				hs_filters.smoothScrollBy(0, 100);
			}
		});
		
		// Each sticker button acts only while the panel is marked open: it adds its sticker number
		// and closes the panel, and addPregatina then swaps in the accept/cancel bar.
		img_btn_pegatina1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if( veoPegatinas ){
					addPregatina(1);
					ll_pegatinas.setVisibility(View.GONE);
					veoPegatinas = false;
				}
					
			}
		});
		
		img_btn_pegatina2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if( veoPegatinas ){
					addPregatina(2);
					ll_pegatinas.setVisibility(View.GONE);
					veoPegatinas = false;
				}
					
			}
		});
		
		img_btn_pegatina3.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if( veoPegatinas ){
					addPregatina(3);
					ll_pegatinas.setVisibility(View.GONE);
					veoPegatinas = false;
				}
					
			}
		});
		
		img_btn_pegatina4.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if( veoPegatinas ){
					addPregatina(4);
					ll_pegatinas.setVisibility(View.GONE);
					veoPegatinas = false;
				}
					
			}
		});
		
		img_btn_pegatina5.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if( veoPegatinas ){
					addPregatina(5);
					ll_pegatinas.setVisibility(View.GONE);
					veoPegatinas = false;
				}
					
			}
		});
		
		img_btn_pegatina6.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if( veoPegatinas ){
					addPregatina(6);
					ll_pegatinas.setVisibility(View.GONE);
					veoPegatinas = false;
				}
					
			}
		});
		
		img_btn_pegatina7.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if( veoPegatinas ){
					addPregatina(7);
					ll_pegatinas.setVisibility(View.GONE);
					veoPegatinas = false;
				}
					
			}
		});
		
		img_btn_pegatina8.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if( veoPegatinas ){
					addPregatina(8);
					ll_pegatinas.setVisibility(View.GONE);
					veoPegatinas = false;
				}
					
			}
		});
		
		img_btn_pegatina9.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if( veoPegatinas ){
					addPregatina(9);
					ll_pegatinas.setVisibility(View.GONE);
					veoPegatinas = false;
				}
					
			}
		});
		
		img_btn_pegatina10.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if( veoPegatinas ){
					addPregatina(10);
					ll_pegatinas.setVisibility(View.GONE);
					veoPegatinas = false;
				}
					
			}
		});
		
		img_btn_pegatina11.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if( veoPegatinas ){
					addPregatina(11);
					ll_pegatinas.setVisibility(View.GONE);
					veoPegatinas = false;
				}
					
			}
		});
		
		img_btn_pegatina12.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if( veoPegatinas ){
					addPregatina(12);
					ll_pegatinas.setVisibility(View.GONE);
					veoPegatinas = false;
				}
					
			}
		});
		
		// Starts decoding foto and building the thumbnails. Its dialog cannot be cancelled and is
		// modal, which keeps the thumbnails from being tapped before foto exists; every doFilterN
		// reads foto.
		new cargoMinis().execute();
		
		
		// Delayed by 150 ms so fl_foto has a chance to be laid out. cargoMovimiento scales the
		// photo to fl_foto's width and height, and Bitmap.createScaledBitmap rejects a width or
		// height of 0.
		Handler hand = new Handler();
		hand.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				
				cargoMovimiento(foto_cargada);
				
			}
		}, 150);
		
		
	}
	
	
	/**
	 * Saves what fl_imagen currently draws as a PNG in the external storage folder named by
	 * R.string.carpetaImage. On success it stores gal as false, opens
	 * PreviewImagenGaleria_Activity on that file and finishes. On failure it shows a toast and
	 * returns.
	 */
	private void pulsoValidar() {

		
		viewToBeCaptured = findViewById(R.id.fl_imagen);
		// The drawing-cache bitmap belongs to the view, so the cache is turned off only after
		// compress has written it out.
		viewToBeCaptured.setDrawingCacheEnabled(true);
		Bitmap bitmap = viewToBeCaptured.getDrawingCache();

		
		File root = Environment.getExternalStorageDirectory();
		File dir = new File(root.getAbsolutePath() + getResources().getString(R.string.carpetaImage));

		if (!dir.exists()) { dir.mkdirs();}
		// A timestamp down to the second names the file. Two saves within the same second get the
		// same name, and the second overwrites the first because FileOutputStream truncates an
		// existing file.
		SimpleDateFormat sd= new SimpleDateFormat("yyyyMMdd_HHmmss");
		String date=sd.format(new Date());
		
		// Same path as file below, built as a string so it can be passed on in the intent.
		String ruta=root.getAbsolutePath() + getResources().getString(R.string.carpetaImage) 
				+ "/" +"IMG_" +date +".png";
		
		File file = new File(dir,"IMG_" +date +".png");
		// Stays false when the folder cannot be written or writing fails; the editor then stays
		// open with the user's edit and rutaFoto still on the original photo.
		boolean guardada = false;
		try {
			if (dir.canWrite()) {
				file.createNewFile();
				OutputStream fOut = new FileOutputStream(file);
				// PNG is lossless, so the quality argument 90 has no effect; compress returns
				// whether the write succeeded.
				guardada = bitmap.compress(Bitmap.CompressFormat.PNG, 90, fOut);
				fOut.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			guardada = false;
			e.printStackTrace();
		}
		
		viewToBeCaptured.setDrawingCacheEnabled(false);
		if (!guardada) {
			Toast.makeText(this, "The picture could not be saved, please try again", Toast.LENGTH_LONG).show();
			return;
		}
		rutaFoto = ruta;


		pref.edit().putBoolean("gal", false).commit();
		
		i= new Intent(this,  PreviewImagenGaleria_Activity.class);
		i.putExtra("rutaFoto", rutaFoto);
		startActivity(i);
		finish();
		
	}
	
	@SuppressLint("NewApi")
	private void addPregatina(int numero) {
		
		ll_botonera_pegatinas.setVisibility(View.VISIBLE);
		ll_botonera_principal.setVisibility(View.GONE);
		
		fl_pegatinas.setEnabled(true);
		FrameLayout.LayoutParams parameters = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER_HORIZONTAL);

			parameters.gravity = Gravity.CENTER;
			
			Bitmap bitmap = null;
		
		switch(numero){
		
		case 1:{
			
			bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.sticker1);
		
		}break;
		case 2:{
			
			bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.sticker2);
		
		}break;
		case 3:{
			
			bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.sticker3);
		
		}break;
		case 4:{
			
			bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.sticker4);
		
		}break;
		case 5:{
			
			bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.sticker5);
		
		}break;
		case 6:{
			
			bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.sticker6);
		
		}break;
		case 7:{
			
			bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.sticker7);
		
		}break;
		case 8:{
			
			bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.sticker8);
		
		}break;
		case 9:{
			
			bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.sticker9);
		
		}break;
		case 10:{
			
			bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.sticker10);
		
		}break;
		case 11:{
			
			bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.sticker11);
		
		}break;
		case 12:{
			
			bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.sticker12);
		
		}break;
		}
		
		// Raised before addView so it equals the index the new child receives. If fl_pegatinas
		// held posPegatina + 1 children, for example 0 children at -1, the new sticker lands at
		// index 0.
		posPegatina++;
		

		ViewSize mViewSize = new ViewSize(EditarMarcoFoto_Activity.this, bitmap, "f");
		fl_pegatinas.addView(mViewSize, parameters);

		
		SandBox mSandBox = new SandBox();

		mSandBox.setAlphaSand(255);
		
	}
	
	/**
	 * Plain holder for an id string, an alpha value and a ViewSize, read and written only through
	 * its accessors.
	 */
	public class SandBox
	{
		private String idTat;
		private int alphaS;
		private ViewSize sandB;


		public int getAlphaSand() {
			return alphaS;
		}

		public void setAlphaSand(int alphaS) {
			this.alphaS = alphaS;
		}



		public String getidTat() {
			return idTat;
		}

		public void setidTat(String id) {
			this.idTat = id;
		}

		public ViewSize getSandBox() {
			return sandB;
		}

		public void setSandBox(ViewSize sand) {
			this.sandB = sand;
		}

	}
	
	
	/**
	 * Used for thumbnail 3. It converts the image to grayscale in place with the Catalano
	 * Grayscale filter, runs CosineTransform.Forward on the same FastBitmap and converts back. An
	 * OutOfMemoryError in either step is swallowed, and the bitmap is returned in whatever state
	 * it reached.
	 */
	public static Bitmap escalaGrises(Bitmap img){

		FastBitmap fbmp= new FastBitmap(img);
		try{
                new Grayscale().applyInPlace(fbmp);
                new CosineTransform().Forward(fbmp);
		}
	
		catch (java.lang.OutOfMemoryError e) {
			}

		return fbmp.toBitmap();
		
	}
	
	/**
	 * Example on a 1080 x 1920 portrait screen: act_posX = (1920/2)/3 = 320 and act_posY =
	 * (1080/2)/2 = 270. The divisions are integer and happen before the float assignment, so a
	 * height of 1921 still gives 320.
	 */
	public void posicion_inicial(){
		
		DisplayMetrics metrics = new DisplayMetrics();
	    getWindowManager().getDefaultDisplay().getMetrics(metrics);
	int	heigth = metrics.heightPixels;
		int width = metrics.widthPixels;
		act_posX = (heigth/2)/3;
		act_posY = (width/2)/2;
		
	}
	
	/**
	 * The background step decodes the full photo into foto, which every doFilterN later reads, and
	 * scales a square thumbnail. The filters then run on the thumbnail in onPostExecute, on the UI
	 * thread, with the progress dialog still up.
	 */
	public class cargoMinis extends AsyncTask<Void, Void, Void> {
		
		Bitmap mini_foto;
		
		LomoFi filter;
		LomoFi2 filter2;
		LomoFi4 filter3;
		LomoFi6 filter4;
		LomoFi8 filter5;
		LomoFi9 filter6;
		LomoFi10 filter7;
		LomoFi11 filter8;
		LomoFi13 filter9;
		LomoFi14 filter10;
		Amaro filter11;
		Amaro5 filter12;
		Amaro7 filter13;
		ProgressDialog progress;
		
		@Override
		protected void onPreExecute() {
			
			progress = new ProgressDialog(EditarMarcoFoto_Activity.this);
    		progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    		progress.setMessage("Loading effects...");
    		progress.setCancelable(false);
    	    progress.show();
			
			
		}

		@Override
		protected Void doInBackground(Void... params) {
			
			
			filter = new LomoFi();
			filter2 = new LomoFi2();
			filter3 = new LomoFi4();
			filter4 = new LomoFi6();
			filter5 = new LomoFi8();
			filter6 = new LomoFi9();
			filter7 = new LomoFi10();
			filter8 = new LomoFi11();
			filter9 = new LomoFi13();
			filter10 = new LomoFi14();
			filter11 = new Amaro();
			filter12 = new Amaro5();
			filter13 = new Amaro7();
			
			BitmapFactory.Options ao = new BitmapFactory.Options();
			// Asks for 4 bytes per pixel with alpha, the same config that cuatro, dos and filtro28
			// draw into.
			ao.inPreferredConfig = Bitmap.Config.ARGB_8888;
			
			foto = BitmapFactory.decodeFile(rutaFoto, ao);
			// The thumbnail is square whatever the photo's shape: a 1080 px wide screen gives
			// medida() = 180, so the thumbnail is 180 x 180. The false flag scales without
			// bilinear filtering.
			mini_foto = Bitmap.createScaledBitmap(foto, Math.round(medida()), Math.round(medida()), false); 
			
			
			return null;
		}
		
		@Override
    	protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			
			// Thumbnail n shows the effect that estableceEfect(n) applies: 1 is the unfiltered
			// photo, 3 the grayscale and cosine path, and 27 to 29 the canvas tints.
			iv_mini_filter1.setImageBitmap(mini_foto);
			iv_mini_filter2.setImageBitmap(filter2.transform(mini_foto));
			iv_mini_filter3.setImageBitmap(escalaGrises(mini_foto));
			iv_mini_filter4.setImageBitmap(filter4.transform(mini_foto));
			iv_mini_filter5.setImageBitmap(filter5.transform(mini_foto));
			iv_mini_filter6.setImageBitmap(filter6.transform(mini_foto));
			iv_mini_filter7.setImageBitmap(filter7.transform(mini_foto));
			iv_mini_filter8.setImageBitmap(filter8.transform(mini_foto));
			iv_mini_filter9.setImageBitmap(filter9.transform(mini_foto));
			iv_mini_filter10.setImageBitmap(filter10.transform(mini_foto));
			iv_mini_filter11.setImageBitmap(filter11.transform(mini_foto));
			iv_mini_filter27.setImageBitmap(cuatro(mini_foto));
			iv_mini_filter28.setImageBitmap(filtro28(mini_foto));
			iv_mini_filter29.setImageBitmap(dos(mini_foto));
			
			// Tries dismiss, then cancel, then hide, stopping at the first one that does not
			// throw.
			try {
				progress.dismiss();
			} catch (Exception e) {
				try {
					progress.cancel();
				} catch (Exception e1) {
					progress.hide();
				}
			}


		}
		
	}
	/**
	 * Starts a new establecerEfecto only when i differs from the current effect. efect is updated
	 * first because the task reads it in its background step.
	 */
	private void estableceEfect(int i) {
		
		if( efect != i ){
			
			efect = i;
			new establecerEfecto().execute();
		}
		
		
	}
	
	/**
	 * Computes the chosen effect on the full photo in the background, hands the result to
	 * cargoMovimiento on the UI thread and keeps the dialog up for about two more seconds.
	 */
	public class establecerEfecto extends AsyncTask<Void, Void, Void> {
		
		
		ProgressDialog progress;
		
		@Override
		protected void onPreExecute() {
			
			progress = new ProgressDialog(EditarMarcoFoto_Activity.this);
    		progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    		progress.setMessage("Setting effect, please wait...");
    		progress.setCancelable(false);
    	    progress.show();
    	    
    	    
			trabajar = false;
			
		}

		@Override
		protected Void doInBackground(Void... params) {
			
			try{
				
				// Any number not listed falls back to the unfiltered photo, as effect 1 does.
				switch(efect){
				
				case 1:{
				
					newImage = doFilter1();
					
				}break;
				case 2:{
					
					newImage = doFilter2();
					
				}break;
				case 3:{
					
					newImage = doFilter3();
					
				}break;
				case 4:{
					
					newImage = doFilter4();
					
				}break;
				case 5:{
					
					newImage = doFilter5();
					
				}break;
				case 6:{
					
					newImage = doFilter6();
					
				}break;
				case 7:{
					
					newImage = doFilter7();
					
				}break;
				case 8:{
					
					newImage = doFilter8();
					
				}break;
				case 9:{
					
					newImage = doFilter9();
					
				}break;
				case 10:{
					
					newImage = doFilter10();
					
				}break;
				case 11:{
					
					newImage = doFilter11();
					
				}break;
				case 27:{
					
					newImage = doFilter27();
					
				}break;
				case 28:{
					
					newImage = doFilter28();
					
				}break;
				case 29:{
					
					newImage = doFilter29();
					
				}break;
				default:{
					
					newImage = doFilter1();					
				}
				
				}
				
			}
			
			catch (Exception e) {

					// A failing filter leaves newImage at the previous effect's result, or null if
					// none has succeeded yet; the UI step below skips the null case.
					e.printStackTrace();
			}
			
			// newImage is a field written on the background thread and read by this posted
			// Runnable, which places the photo on the UI thread while the background thread
			// sleeps.
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					
					if( newImage != null )
						cargoMovimiento(newImage);
					
				}
			});
			
			
			// Holds onPostExecute, and with it the dismissal of the dialog, for about two seconds
			// after the placement is posted.
			try{Thread.sleep(2000);}
			catch (Exception e) { e.printStackTrace(); }
			
			return null;
		}
		
		@Override
    	protected void onPostExecute(Void result) {
			
			trabajar = true;
			
			
			try {
				progress.dismiss();
			} catch (Exception e) {
				try {
					progress.cancel();
				} catch (Exception e1) {
					progress.hide();
				}
			}
		}
			
	}

	/**
	 * Effect 1 returns foto itself, so cargoMovimiento scales straight from the full decode.
	 */
	public Bitmap doFilter1(){

		return foto;
	}

	/**
	 * Effects 2 and 4 to 11 each build a new filter object per call and transform the full-size
	 * foto, using the same filter classes as the matching thumbnails in cargoMinis.
	 */
	public Bitmap doFilter2(){

		return new LomoFi2().transform(foto);
	}

	/**
	 * Same grayscale-then-cosine path as escalaGrises, applied to the full photo. Here an
	 * Exception is printed, while an OutOfMemoryError is not caught.
	 */
	public Bitmap doFilter3(){

		 FastBitmap fbmp= new FastBitmap(foto);
		 try {
             new Grayscale().applyInPlace(fbmp);
             new CosineTransform().Forward(fbmp);
         } catch (Exception e) {
             e.printStackTrace();
         }
		
		return fbmp.toBitmap();	
	}

	public Bitmap doFilter4(){

		return new LomoFi6().transform(foto);
	}

	public Bitmap doFilter5(){

		return new LomoFi8().transform(foto);		
	}

	public Bitmap doFilter6(){

		return new LomoFi9().transform(foto);		
	}

	public Bitmap doFilter7(){

		return new LomoFi10().transform(foto);		
	}
	public Bitmap doFilter8(){

		return new LomoFi11().transform(foto);		
	}
	public Bitmap doFilter9(){

		return new LomoFi13().transform(foto);		
	}
	public Bitmap doFilter10(){

		return new LomoFi14().transform(foto);		
	}
	public Bitmap doFilter11(){

		return new Amaro().transform(foto);		
	}
	
	/**
	 * Effects 27 to 29 apply the canvas tints cuatro, filtro28 and dos to the full photo.
	 */
	public Bitmap doFilter27(){

		return cuatro(foto);		
	}
	public Bitmap doFilter28(){
		

		return filtro28(foto);		
	}
	public Bitmap doFilter29(){

		return dos(foto);		
	}

/**
 * Replaces the only child of fl_foto with a new SandboxView holding foto stretched to fl_foto's
 * size. The aspect ratio is not kept: a 4000 x 3000 photo in a 1080 x 1300 fl_foto becomes 1080 x
 * 1300.
 */
private void cargoMovimiento(Bitmap foto){
		
		FrameLayout.LayoutParams parametros_frameLayout = new FrameLayout.LayoutParams (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		parametros_frameLayout.gravity = Gravity.CENTER;
		
		Bitmap foto_a_colagear = Bitmap.createScaledBitmap(foto, fl_foto.getWidth(), fl_foto.getHeight(), true);
		
		int widthPantalla = anchopantalla();
		int heightPantalla = altopantalla();
		
		SandboxView gestureView;
		
		
		if( primeraVez ){
		// First placement, from the screen size. For 1080 x 1920, integer arithmetic gives x =
		// 1080*280/1920 = 157 and y = 1920*710/1080 = 1262, with angle 0 and scale 1.
		int x = (widthPantalla * 280)/1920;
		int y= (heightPantalla * 710)/1080;
		 gestureView = new SandboxView(this, foto_a_colagear, 0, 1, x, y);		
		 primeraVez = false;
		}
		else{
			// Later placements copy angle, position and scale from the SandboxView shown now, so
			// switching effects keeps the user's transform. Child 0 is the view added by the
			// previous call.
			SandboxView mGestureView = (SandboxView) fl_foto.getChildAt(0);
			float angleView = mGestureView.getAngle();
			float posX = mGestureView.getPosition().getX();
			float posY = mGestureView.getPosition().getY();
			float scale = mGestureView.getScale();
			
			 gestureView = new SandboxView(this, foto_a_colagear, angleView, scale, posX, posY);	
			
		}

		// Cleared before adding, so fl_foto holds only the latest SandboxView, which the else
		// branch above relies on.
		fl_foto.removeAllViews();
		fl_foto.addView(gestureView, parametros_frameLayout);
		
		
		
	}

	/**
	 * Tints the four quadrants differently. The whole image is drawn with the first filter, then
	 * the right half, the bottom half and the bottom-right quarter are drawn over it, so for an
	 * opaque photo each quadrant ends with its own multiplier. LightingColorFilter(mul, 0)
	 * multiplies each channel by mul's channel / 255; for example, Color.YELLOW turns a pixel
	 * (200, 100, 50) into (200, 100, 0).
	 */
	private Bitmap cuatro(Bitmap originalBitmap) {
		
		
		int srcWidth = originalBitmap.getWidth();
		int srcHeight = originalBitmap.getHeight();
		
		Bitmap
		resultBitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
		
		Canvas canvas = new Canvas(resultBitmap);
		Paint paint = new Paint();
		
		
		paint.setColorFilter(new LightingColorFilter(Color.parseColor("#FF9999"), 0));
		canvas.drawBitmap(originalBitmap, 0, 0, paint);
		
		
		paint.setColorFilter(new LightingColorFilter(Color.YELLOW, 0));
		// With an odd width the right half is the wider one: a width of 181 gives a 91 px half at
		// x = 90, so the last column is tinted too. Odd heights do the same for the last row.
		Bitmap
		mitadDerecha = Bitmap.createBitmap(originalBitmap, originalBitmap.getWidth() / 2, 0, (originalBitmap.getWidth() + 1) / 2, originalBitmap.getHeight());
		canvas.drawBitmap(mitadDerecha, originalBitmap.getWidth() / 2, 0, paint);

		// The bottom half covers both lower quadrants; the next step then redraws the bottom-right
		// quarter with the last multiplier.
		paint.setColorFilter(new LightingColorFilter(Color.parseColor("#62b2ff"), 0));
		Bitmap
		mitadInferior = Bitmap.createBitmap(originalBitmap, 0, originalBitmap.getHeight() / 2, originalBitmap.getWidth(), (originalBitmap.getHeight() + 1) / 2);
		canvas.drawBitmap(mitadInferior, 0, originalBitmap.getHeight() / 2, paint);
		
		
		paint.setColorFilter(new LightingColorFilter(Color.parseColor("#33ff99"), 0));
		Bitmap mitadInferiorDerecha = Bitmap.createBitmap(originalBitmap, originalBitmap.getWidth() / 2, originalBitmap.getHeight() / 2, (originalBitmap.getWidth() + 1) / 2, (originalBitmap.getHeight() + 1) / 2);
		canvas.drawBitmap(mitadInferiorDerecha, originalBitmap.getWidth() / 2, originalBitmap.getHeight() / 2, paint);

		return resultBitmap;
	}
	
	/**
	 * Two-tone version of cuatro: the whole image is drawn with one multiplier, then the right
	 * half is redrawn with another.
	 */
	private Bitmap dos(Bitmap originalBitmap) {
		int srcWidth = originalBitmap.getWidth();
		int srcHeight = originalBitmap.getHeight();
		
		Bitmap
		resultBitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
		
		Canvas canvas = new Canvas(resultBitmap);
		Paint paint = new Paint();
		
		
		paint.setColorFilter(new LightingColorFilter(Color.parseColor("#FFFF66"), 0));

		canvas.drawBitmap(originalBitmap, 0, 0, paint);
		paint.setColorFilter(new LightingColorFilter(Color.parseColor("#00CCCC"), 0));
		
		Bitmap
		mitadDerecha = Bitmap.createBitmap(originalBitmap, originalBitmap.getWidth() / 2, 0, (originalBitmap.getWidth() + 1) / 2, originalBitmap.getHeight());
		canvas.drawBitmap(mitadDerecha, originalBitmap.getWidth() / 2, 0, paint);

		return resultBitmap;
		
	}
	
	/**
	 * Draws the photo unchanged, then covers it with a vertical five-colour gradient at alpha 50
	 * of 255, about 20 percent. For a grey pixel (100, 100, 100) at the top, where the gradient is
	 * red, the result is about (130, 80, 80).
	 */
	private Bitmap filtro28(Bitmap originalBitmap) {
		int width = originalBitmap.getWidth();
		int height = originalBitmap.getHeight();

		Bitmap resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(resultBitmap);

		Paint paint = new Paint();
		Paint paint2 = new Paint();
		int alpha = 50; // Nivel alfa del degradado
		

		int[] rainbowColors = getRainbowColorsWithAlpha(alpha);
		// With no position array the five colours sit evenly at 0, 1/4, 1/2, 3/4 and the full
		// height. The gradient spans exactly the rectangle drawn below, so the MIRROR tiling never
		// shows.
		paint.setShader(new LinearGradient(0, 0, 0, height, rainbowColors, null, Shader.TileMode.MIRROR));
		
		canvas.drawBitmap(originalBitmap, 0, 0, paint2);
		
		canvas.drawRect(0, 0, width, height, paint);

		return resultBitmap;
	}
	
	/**
	 * Colours listed from top to bottom of the gradient, all sharing the given alpha.
	 */
	private int[] getRainbowColorsWithAlpha(int alpha) {
			    return new int[] {
					        Color.argb(alpha, 255, 0, 0), // Rojo
					        Color.argb(alpha, 255, 255, 0), // Amarillo
					        Color.argb(alpha, 0, 255, 0), // Verde
					        Color.argb(alpha, 0, 0, 255), // Azul
					        Color.argb(alpha, 150, 50, 250) // Purpura
					};
		
	}

	/**
	 * Thumbnail side: the integer screen width is divided by 6 before the float conversion, so
	 * widths of 1080 and 1085 both give 180.
	 */
	private float medida() {

		return anchopantalla() / 6;
	}
	
	/**
	 * Also stores the value in heightpantalla, as anchopantalla does for widthpantalla. Both read
	 * the full size of the default display, not the size of a view.
	 */
	private int altopantalla() {
		
		WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();

		heightpantalla = display.getHeight();

		return(heightpantalla);
	}


	private int anchopantalla() {
		
		WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();

		widthpantalla = display.getWidth() ; 
		return(widthpantalla);
	}



	/**
	 * Back closes the effects panel first, then the sticker panel. Only when both are closed does
	 * it leave through ADpps.onBackActivity, with the main menu activity as the target. Closing
	 * the effects panel here uses GONE, unlike the INVISIBLE used by the effects button.
	 */
	@Override
	public void onBackPressed() {

		if( veoFiltros ){
			ll_efectos.setVisibility(View.GONE);
			veoFiltros = false;
		}
		else if( veoPegatinas ){
			ll_pegatinas.setVisibility(View.GONE);
			veoPegatinas = false;
		}
		else{
			
			ADpps.onBackActivity(this, MenuPrincipal_Activity.class, null);
			
		}	
	}
	
}
