/*
 * Carries one configuration record as a flat set of private fields, each written by its own setter
 * and read by its own getter, with no checks or links between fields. String getters return an
 * empty string in place of null, while int fields read as 0 until set. The numbered groups are
 * separate fields rather than arrays, so code that walks them must call each accessor by name.
 * Implementing GenericModel lets the record travel wherever that type is accepted.
 */
package syveto.serversf.model.webmexic_monitor;

import syveto.core.GenericModel;

public class Cfg_mensajes implements GenericModel {
	private String  cfg_tipo;
	/**
	 * Key set by the one-argument constructor. Because it is an int, it defaults to 0 when the
	 * no-argument constructor is used.
	 */
	private int     cfg_id_tipo;
	private int     cfg_prioridad;
	private int     cfg_ver;
	private String  cfg_texto_titulo;
	/**
	 * Six separate text fields with suffixes c1 to c6. Each is null until set and reads back as ""
	 * through its getter.
	 */
	private String  cfg_llave_c1;
	private String  cfg_llave_c2;
	private String  cfg_llave_c3;
	private String  cfg_llave_c4;
	private String  cfg_llave_c5;
	private String  cfg_llave_c6;
	/**
	 * These int fields take any value. Nothing limits them to 0 or 1 or any other range, and 0 is
	 * also what an unset field reads as.
	 */
	private int     cfg_voice;
	private int     cfg_sms;
	private int     cfg_email;
	private int     cfg_talerta;
	/**
	 * Ten independent fields numbered 0 to 9 rather than an array. Adding an eleventh means a new
	 * field, setter and getter, because no loop or index can reach them.
	 */
	private int     cfg_voice0;
	private int     cfg_voice1;
	private int     cfg_voice2;
	private int     cfg_voice3;
	private int     cfg_voice4;
	private int     cfg_voice5;
	private int     cfg_voice6;
	private int     cfg_voice7;
	private int     cfg_voice8;
	private int     cfg_voice9;
	/**
	 * Follows the same ten-field pattern as the cfg_voice group but is kept apart from it. A value
	 * set here has no effect on the matching voice field.
	 */
	private int     cfg_alerta0;
	private int     cfg_alerta1;
	private int     cfg_alerta2;
	private int     cfg_alerta3;
	private int     cfg_alerta4;
	private int     cfg_alerta5;
	private int     cfg_alerta6;
	private int     cfg_alerta7;
	private int     cfg_alerta8;
	private int     cfg_alerta9;
	private int     cfg_agrupar;
	private int     cfg_qpseguro;
	private int     cfg_global;

	public Cfg_mensajes() {
	}

	/**
	 * Runs the empty constructor first, then stores only the key. For example, new Cfg_mensajes(7)
	 * gives 7 from getCfg_id_tipo(), "" from getCfg_texto_titulo() and 0 from every other int
	 * getter.
	 */
	public Cfg_mensajes(int cfg_id_tipo) {
		this();
		this.cfg_id_tipo = cfg_id_tipo;
	}

	/* Setter section */
	
	public void setCfg_tipo(String cfg_tipo) {
		// Setters store their argument unchanged, null included. A null is only masked when the
		// value is read.
		this.cfg_tipo = cfg_tipo;
	}

	public void setCfg_id_tipo(int cfg_id_tipo) {
		this.cfg_id_tipo = cfg_id_tipo;
	}

	public void setCfg_prioridad(int cfg_prioridad) {
		this.cfg_prioridad = cfg_prioridad;
	}

	public void setCfg_ver(int cfg_ver) {
		this.cfg_ver = cfg_ver;
	}

	public void setCfg_texto_titulo(String cfg_texto_titulo) {
		this.cfg_texto_titulo = cfg_texto_titulo;
	}

	public void setCfg_llave_c1(String cfg_llave_c1) {
		this.cfg_llave_c1 = cfg_llave_c1;
	}

	public void setCfg_llave_c2(String cfg_llave_c2) {
		this.cfg_llave_c2 = cfg_llave_c2;
	}

	public void setCfg_llave_c3(String cfg_llave_c3) {
		this.cfg_llave_c3 = cfg_llave_c3;
	}

	public void setCfg_llave_c4(String cfg_llave_c4) {
		this.cfg_llave_c4 = cfg_llave_c4;
	}

	public void setCfg_llave_c5(String cfg_llave_c5) {
		this.cfg_llave_c5 = cfg_llave_c5;
	}

	public void setCfg_llave_c6(String cfg_llave_c6) {
		this.cfg_llave_c6 = cfg_llave_c6;
	}

	public void setCfg_voice(int cfg_voice) {
		this.cfg_voice = cfg_voice;
	}

	public void setCfg_sms(int cfg_sms) {
		this.cfg_sms = cfg_sms;
	}

	public void setCfg_email(int cfg_email) {
		this.cfg_email = cfg_email;
	}

	public void setCfg_talerta(int cfg_talerta) {
		this.cfg_talerta = cfg_talerta;
	}

	public void setCfg_voice0(int cfg_voice0) {
		this.cfg_voice0 = cfg_voice0;
	}

	public void setCfg_voice1(int cfg_voice1) {
		this.cfg_voice1 = cfg_voice1;
	}

	public void setCfg_voice2(int cfg_voice2) {
		this.cfg_voice2 = cfg_voice2;
	}

	public void setCfg_voice3(int cfg_voice3) {
		this.cfg_voice3 = cfg_voice3;
	}

	public void setCfg_voice4(int cfg_voice4) {
		this.cfg_voice4 = cfg_voice4;
	}

	public void setCfg_voice5(int cfg_voice5) {
		this.cfg_voice5 = cfg_voice5;
	}

	public void setCfg_voice6(int cfg_voice6) {
		this.cfg_voice6 = cfg_voice6;
	}

	public void setCfg_voice7(int cfg_voice7) {
		this.cfg_voice7 = cfg_voice7;
	}

	public void setCfg_voice8(int cfg_voice8) {
		this.cfg_voice8 = cfg_voice8;
	}

	public void setCfg_voice9(int cfg_voice9) {
		this.cfg_voice9 = cfg_voice9;
	}

	public void setCfg_alerta0(int cfg_alerta0) {
		this.cfg_alerta0 = cfg_alerta0;
	}

	public void setCfg_alerta1(int cfg_alerta1) {
		this.cfg_alerta1 = cfg_alerta1;
	}

	public void setCfg_alerta2(int cfg_alerta2) {
		this.cfg_alerta2 = cfg_alerta2;
	}

	public void setCfg_alerta3(int cfg_alerta3) {
		this.cfg_alerta3 = cfg_alerta3;
	}

	public void setCfg_alerta4(int cfg_alerta4) {
		this.cfg_alerta4 = cfg_alerta4;
	}

	public void setCfg_alerta5(int cfg_alerta5) {
		this.cfg_alerta5 = cfg_alerta5;
	}

	public void setCfg_alerta6(int cfg_alerta6) {
		this.cfg_alerta6 = cfg_alerta6;
	}

	public void setCfg_alerta7(int cfg_alerta7) {
		this.cfg_alerta7 = cfg_alerta7;
	}

	public void setCfg_alerta8(int cfg_alerta8) {
		this.cfg_alerta8 = cfg_alerta8;
	}

	public void setCfg_alerta9(int cfg_alerta9) {
		this.cfg_alerta9 = cfg_alerta9;
	}

	public void setCfg_agrupar(int cfg_agrupar) {
		this.cfg_agrupar = cfg_agrupar;
	}

	public void setCfg_qpseguro(int cfg_qpseguro) {
		this.cfg_qpseguro = cfg_qpseguro;
	}

	public void setCfg_global(int cfg_global) {
		this.cfg_global = cfg_global;
	}

	/* Getter section */
	
	public String getCfg_tipo() {
		// Null maps to "", so callers can call string methods on the result without a null check.
		// The cost is that they cannot tell an unset value from an empty one.
		return (cfg_tipo == null ? "" : cfg_tipo);
	}

	public int getCfg_id_tipo() {
		return cfg_id_tipo;
	}

	public int getCfg_prioridad() {
		return cfg_prioridad;
	}

	public int getCfg_ver() {
		return cfg_ver;
	}

	public String getCfg_texto_titulo() {
		return (cfg_texto_titulo == null ? "" : cfg_texto_titulo);
	}

	public String getCfg_llave_c1() {
		return (cfg_llave_c1 == null ? "" : cfg_llave_c1);
	}

	public String getCfg_llave_c2() {
		return (cfg_llave_c2 == null ? "" : cfg_llave_c2);
	}

	public String getCfg_llave_c3() {
		return (cfg_llave_c3 == null ? "" : cfg_llave_c3);
	}

	public String getCfg_llave_c4() {
		return (cfg_llave_c4 == null ? "" : cfg_llave_c4);
	}

	public String getCfg_llave_c5() {
		return (cfg_llave_c5 == null ? "" : cfg_llave_c5);
	}

	public String getCfg_llave_c6() {
		return (cfg_llave_c6 == null ? "" : cfg_llave_c6);
	}

	/**
	 * Int getters return the field directly; no fallback is needed because an int cannot be null.
	 */
	public int getCfg_voice() {
		return cfg_voice;
	}

	public int getCfg_sms() {
		return cfg_sms;
	}

	public int getCfg_email() {
		return cfg_email;
	}

	public int getCfg_talerta() {
		return cfg_talerta;
	}

	public int getCfg_voice0() {
		return cfg_voice0;
	}

	public int getCfg_voice1() {
		return cfg_voice1;
	}

	public int getCfg_voice2() {
		return cfg_voice2;
	}

	public int getCfg_voice3() {
		return cfg_voice3;
	}

	public int getCfg_voice4() {
		return cfg_voice4;
	}

	public int getCfg_voice5() {
		return cfg_voice5;
	}

	public int getCfg_voice6() {
		return cfg_voice6;
	}

	public int getCfg_voice7() {
		return cfg_voice7;
	}

	public int getCfg_voice8() {
		return cfg_voice8;
	}

	public int getCfg_voice9() {
		return cfg_voice9;
	}

	public int getCfg_alerta0() {
		return cfg_alerta0;
	}

	public int getCfg_alerta1() {
		return cfg_alerta1;
	}

	public int getCfg_alerta2() {
		return cfg_alerta2;
	}

	public int getCfg_alerta3() {
		return cfg_alerta3;
	}

	public int getCfg_alerta4() {
		return cfg_alerta4;
	}

	public int getCfg_alerta5() {
		return cfg_alerta5;
	}

	public int getCfg_alerta6() {
		return cfg_alerta6;
	}

	public int getCfg_alerta7() {
		return cfg_alerta7;
	}

	public int getCfg_alerta8() {
		return cfg_alerta8;
	}

	public int getCfg_alerta9() {
		return cfg_alerta9;
	}

	public int getCfg_agrupar() {
		return cfg_agrupar;
	}

	public int getCfg_qpseguro() {
		return cfg_qpseguro;
	}

	public int getCfg_global() {
		return cfg_global;
	}

}
