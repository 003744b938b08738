/*
 * Holds one flat record of 47 mutable fields, each with a plain setter and getter, and implements
 * syveto.core.GenericModel. Values go in through the setters or the four-argument constructor and
 * come back out through the getters unchanged; nothing is computed, validated or range-checked.
 * Every String getter hides null by returning "", so callers never get null from them. The double
 * and int fields return 0.0 and 0 until they are set, so a stored zero cannot be told apart from a
 * field that was never set.
 */
package syveto.serversf.model.webmexic_monitor;

import syveto.core.GenericModel;

/**
 * The class extends Object directly and defines no equals, hashCode or toString, so two instances
 * holding identical values are equal only if they are the same object. No field is guarded by
 * synchronization.
 */
public class Ctg_vehiculos implements GenericModel {

/**
 * A String field may hold null, either from the default or from a setter given null. The field
 * keeps that null; only its getter turns it into "".
 */
private String veh_nserie;
private String veh_eco;
private String veh_grpa;
private String veh_grpb;
private String veh_operador;
private String veh_operacion;
private String veh_ruta;
private String veh_controlador;
private String veh_uposicion;
private String veh_posicion;
/**
 * These doubles default to 0.0 and accept any value the setter is given, including NaN or values
 * outside the usual coordinate ranges.
 */
private double veh_latitud;
private double veh_longitud;
/**
 * The int fields from here on default to 0 and take any int they are given; nothing limits them to
 * a set of codes.
 */
private int veh_ignicion;
private int veh_pseguro;
private int veh_visible;
private String veh_icono;
private int veh_status;
private String veh_orientacion;
private int veh_alerta;
private String veh_iorientacion;
private String veh_imfijado;
/**
 * veh_latd and veh_lond are a second double pair, separate from veh_latitud and veh_longitud. No
 * code here copies one pair into the other or keeps them in step.
 */
private double veh_latd;
private double veh_lond;
private int veh_vprom;
private String veh_fpartida;
private String veh_hpartida;
private String veh_pron;
private String veh_sleyenda;
private int veh_radar;
private int veh_tolerancia;
private String veh_tperdida;
/**
 * veh_dperdida is a double, while the field beside it, veh_tperdida, is a String, so only this one
 * can be used in arithmetic without parsing.
 */
private double veh_dperdida;
private String veh_proveedor;
/**
 * veh_id_viaje is an int and defaults to 0. Its getter returns 0, not "", when it has not been
 * set.
 */
private int veh_id_viaje;
private String veh_mentrante;
private String veh_uleido;
private String veh_uacceso;
private String veh_indicadores;
private String veh_dat0;
private String veh_dat1;
private String veh_dat2;
private int veh_zriesgo;
private String veh_upsmart;
private String veh_combtot;
private String veh_odometro;
private String veh_descolgada;
private String veh_zpinteres;

	/**
	 * Leaves every field at its Java default: null for Strings and 0 or 0.0 for numbers. The
	 * getters then report these as "" and 0.
	 */
	public Ctg_vehiculos() {
		super();
	}

	/**
	 * Sets only four of the 47 fields and leaves the rest at their defaults. For example, new
	 * Ctg_vehiculos("A1", null, "x", 3) gives getVeh_nserie() "A1", getVeh_grpa() "" because the
	 * null is hidden, getVeh_dat0() "x", getVeh_zriesgo() 3, and getVeh_eco() "".
	 */
	public Ctg_vehiculos(String veh_nserie,String veh_grpa,String veh_dat0,int veh_zriesgo) {
		this();
		this.veh_nserie = veh_nserie;
		this.veh_grpa = veh_grpa;
		this.veh_dat0 = veh_dat0;
		this.veh_zriesgo = veh_zriesgo;
	}

	/**
	 * Each setter stores the argument as is, null included; a later call simply overwrites the
	 * earlier value.
	 */
	public void setVeh_nserie(String veh_nserie) {
		this.veh_nserie = veh_nserie;
	}
	public void setVeh_eco(String veh_eco) {
		this.veh_eco = veh_eco;
	}
	public void setVeh_grpa(String veh_grpa) {
		this.veh_grpa = veh_grpa;
	}
	public void setVeh_grpb(String veh_grpb) {
		this.veh_grpb = veh_grpb;
	}
	public void setVeh_operador(String veh_operador) {
		this.veh_operador = veh_operador;
	}
	public void setVeh_operacion(String veh_operacion) {
		this.veh_operacion = veh_operacion;
	}
	public void setVeh_ruta(String veh_ruta) {
		this.veh_ruta = veh_ruta;
	}
	public void setVeh_controlador(String veh_controlador) {
		this.veh_controlador = veh_controlador;
	}
	public void setVeh_uposicion(String veh_uposicion) {
		this.veh_uposicion = veh_uposicion;
	}
	public void setVeh_posicion(String veh_posicion) {
		this.veh_posicion = veh_posicion;
	}
	public void setVeh_latitud(double veh_latitud) {
		this.veh_latitud = veh_latitud;
	}
	public void setVeh_longitud(double veh_longitud) {
		this.veh_longitud = veh_longitud;
	}
	public void setVeh_ignicion(int veh_ignicion) {
		this.veh_ignicion = veh_ignicion;
	}
	public void setVeh_pseguro(int veh_pseguro) {
		this.veh_pseguro = veh_pseguro;
	}
	public void setVeh_visible(int veh_visible) {
		this.veh_visible = veh_visible;
	}
	public void setVeh_icono(String veh_icono) {
		this.veh_icono = veh_icono;
	}
	public void setVeh_status(int veh_status) {
		this.veh_status = veh_status;
	}
	public void setVeh_orientacion(String veh_orientacion) {
		this.veh_orientacion = veh_orientacion;
	}
	public void setVeh_alerta(int veh_alerta) {
		this.veh_alerta = veh_alerta;
	}
	public void setVeh_iorientacion(String veh_iorientacion) {
		this.veh_iorientacion = veh_iorientacion;
	}
	public void setVeh_imfijado(String veh_imfijado) {
		this.veh_imfijado = veh_imfijado;
	}
	public void setVeh_latd(double veh_latd) {
		this.veh_latd = veh_latd;
	}
	public void setVeh_lond(double veh_lond) {
		this.veh_lond = veh_lond;
	}
	public void setVeh_vprom(int veh_vprom) {
		this.veh_vprom = veh_vprom;
	}
	public void setVeh_fpartida(String veh_fpartida) {
		this.veh_fpartida = veh_fpartida;
	}
	public void setVeh_hpartida(String veh_hpartida) {
		this.veh_hpartida = veh_hpartida;
	}
	public void setVeh_pron(String veh_pron) {
		this.veh_pron = veh_pron;
	}
	public void setVeh_sleyenda(String veh_sleyenda) {
		this.veh_sleyenda = veh_sleyenda;
	}
	public void setVeh_radar(int veh_radar) {
		this.veh_radar = veh_radar;
	}
	public void setVeh_tolerancia(int veh_tolerancia) {
		this.veh_tolerancia = veh_tolerancia;
	}
	public void setVeh_tperdida(String veh_tperdida) {
		this.veh_tperdida = veh_tperdida;
	}
	public void setVeh_dperdida(double veh_dperdida) {
		this.veh_dperdida = veh_dperdida;
	}
	public void setVeh_proveedor(String veh_proveedor) {
		this.veh_proveedor = veh_proveedor;
	}
	public void setVeh_id_viaje(int veh_id_viaje) {
		this.veh_id_viaje = veh_id_viaje;
	}
	public void setVeh_mentrante(String veh_mentrante) {
		this.veh_mentrante = veh_mentrante;
	}
	public void setVeh_uleido(String veh_uleido) {
		this.veh_uleido = veh_uleido;
	}
	public void setVeh_uacceso(String veh_uacceso) {
		this.veh_uacceso = veh_uacceso;
	}
	public void setVeh_indicadores(String veh_indicadores) {
		this.veh_indicadores = veh_indicadores;
	}
	public void setVeh_dat0(String veh_dat0) {
		this.veh_dat0 = veh_dat0;
	}
	public void setVeh_dat1(String veh_dat1) {
		this.veh_dat1 = veh_dat1;
	}
	public void setVeh_dat2(String veh_dat2) {
		this.veh_dat2 = veh_dat2;
	}
	public void setVeh_zriesgo(int veh_zriesgo) {
		this.veh_zriesgo = veh_zriesgo;
	}
	public void setVeh_upsmart(String veh_upsmart) {
		this.veh_upsmart = veh_upsmart;
	}
	public void setVeh_combtot(String veh_combtot) {
		this.veh_combtot = veh_combtot;
	}
	public void setVeh_odometro(String veh_odometro) {
		this.veh_odometro = veh_odometro;
	}
	public void setVeh_descolgada(String veh_descolgada) {
		this.veh_descolgada = veh_descolgada;
	}
	public void setVeh_zpinteres(String veh_zpinteres) {
		this.veh_zpinteres = veh_zpinteres;
	}

	/**
	 * All String getters follow this pattern: if the field is null they return "", otherwise the
	 * stored reference. An unset field and one set to "" therefore read back the same.
	 */
	public String getVeh_nserie() {
		if (this.veh_nserie==null) {return ""; }
		return this.veh_nserie;
	}
	public String getVeh_eco() {
		if (this.veh_eco==null) {return ""; }
		return this.veh_eco;
	}
	public String getVeh_grpa() {
		if (this.veh_grpa==null) {return ""; }
		return this.veh_grpa;
	}
	public String getVeh_grpb() {
		if (this.veh_grpb==null) {return ""; }
		return this.veh_grpb;
	}
	public String getVeh_operador() {
		if (this.veh_operador==null) {return ""; }
		return this.veh_operador;
	}
	public String getVeh_operacion() {
		if (this.veh_operacion==null) {return ""; }
		return this.veh_operacion;
	}
	public String getVeh_ruta() {
		if (this.veh_ruta==null) {return ""; }
		return this.veh_ruta;
	}
	public String getVeh_controlador() {
		if (this.veh_controlador==null) {return ""; }
		return this.veh_controlador;
	}
	public String getVeh_uposicion() {
		if (this.veh_uposicion==null) {return ""; }
		return this.veh_uposicion;
	}
	public String getVeh_posicion() {
		if (this.veh_posicion==null) {return ""; }
		return this.veh_posicion;
	}
	/**
	 * Numeric getters return the raw field, so 0.0 means either that the value really is zero or
	 * that it was never set.
	 */
	public double getVeh_latitud() {
		return this.veh_latitud;
	}
	public double getVeh_longitud() {
		return this.veh_longitud;
	}
	public int getVeh_ignicion() {
		return this.veh_ignicion;
	}
	public int getVeh_pseguro() {
		return this.veh_pseguro;
	}
	public int getVeh_visible() {
		return this.veh_visible;
	}
	public String getVeh_icono() {
		if (this.veh_icono==null) {return ""; }
		return this.veh_icono;
	}
	public int getVeh_status() {
		return this.veh_status;
	}
	public String getVeh_orientacion() {
		if (this.veh_orientacion==null) {return ""; }
		return this.veh_orientacion;
	}
	public int getVeh_alerta() {
		return this.veh_alerta;
	}
	public String getVeh_iorientacion() {
		if (this.veh_iorientacion==null) {return ""; }
		return this.veh_iorientacion;
	}
	public String getVeh_imfijado() {
		if (this.veh_imfijado==null) {return ""; }
		return this.veh_imfijado;
	}
	public double getVeh_latd() {
		return this.veh_latd;
	}
	public double getVeh_lond() {
		return this.veh_lond;
	}
	public int getVeh_vprom() {
		return this.veh_vprom;
	}
	public String getVeh_fpartida() {
		if (this.veh_fpartida==null) {return ""; }
		return this.veh_fpartida;
	}
	public String getVeh_hpartida() {
		if (this.veh_hpartida==null) {return ""; }
		return this.veh_hpartida;
	}
	public String getVeh_pron() {
		if (this.veh_pron==null) {return ""; }
		return this.veh_pron;
	}
	public String getVeh_sleyenda() {
		if (this.veh_sleyenda==null) {return ""; }
		return this.veh_sleyenda;
	}
	/**
	 * veh_radar and veh_tolerancia are plain ints returned as stored, with no clamping or default
	 * other than 0.
	 */
	public int getVeh_radar() {
		return this.veh_radar;
	}
	public int getVeh_tolerancia() {
		return this.veh_tolerancia;
	}
	public String getVeh_tperdida() {
		if (this.veh_tperdida==null) {return ""; }
		return this.veh_tperdida;
	}
	public double getVeh_dperdida() {
		return this.veh_dperdida;
	}
	public String getVeh_proveedor() {
		if (this.veh_proveedor==null) {return ""; }
		return this.veh_proveedor;
	}
	public int getVeh_id_viaje() {
		return this.veh_id_viaje;
	}
	public String getVeh_mentrante() {
		if (this.veh_mentrante==null) {return ""; }
		return this.veh_mentrante;
	}
	public String getVeh_uleido() {
		if (this.veh_uleido==null) {return ""; }
		return this.veh_uleido;
	}
	public String getVeh_uacceso() {
		if (this.veh_uacceso==null) {return ""; }
		return this.veh_uacceso;
	}
	public String getVeh_indicadores() {
		if (this.veh_indicadores==null) {return ""; }
		return this.veh_indicadores;
	}
	/**
	 * veh_dat0 is one of the four fields the four-argument constructor can fill. The getter still
	 * substitutes "" if that constructor was given null.
	 */
	public String getVeh_dat0() {
		if (this.veh_dat0==null) {return ""; }
		return this.veh_dat0;
	}
	public String getVeh_dat1() {
		if (this.veh_dat1==null) {return ""; }
		return this.veh_dat1;
	}
	public String getVeh_dat2() {
		if (this.veh_dat2==null) {return ""; }
		return this.veh_dat2;
	}
	/**
	 * The value returned is 0 when the object came from the no-argument constructor and
	 * setVeh_zriesgo was never called.
	 */
	public int getVeh_zriesgo() {
		return this.veh_zriesgo;
	}
	public String getVeh_upsmart() {
		if (this.veh_upsmart==null) {return ""; }
		return this.veh_upsmart;
	}
	public String getVeh_combtot() {
		if (this.veh_combtot==null) {return ""; }
		return this.veh_combtot;
	}
	public String getVeh_odometro() {
		if (this.veh_odometro==null) {return ""; }
		return this.veh_odometro;
	}
	public String getVeh_descolgada() {
		if (this.veh_descolgada==null) {return ""; }
		return this.veh_descolgada;
	}
	/**
	 * This last getter follows the same rule as the others and returns "" when veh_zpinteres is
	 * null.
	 */
	public String getVeh_zpinteres() {
		if (this.veh_zpinteres==null) {return ""; }
		return this.veh_zpinteres;
	}


}
