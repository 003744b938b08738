/*
 * Holds one record as plain private fields, each filled by its own setter and read back by its own
 * getter, with no logic linking one field to another. Text fields may hold null inside the object,
 * but every String getter turns null into an empty string, so readers never receive null. Numeric
 * fields start at zero and keep that value until a setter changes it. Implementing GenericModel
 * lets the record be passed wherever that type is expected.
 */
package syveto.serversf.model.syveto_avl;

import syveto.core.GenericModel;

public class Avl_posiciones implements GenericModel {
	/**
	 * Key value. The no-argument constructor leaves it at 0, so a reading of 0 cannot tell an
	 * unset record from one whose key really is 0.
	 */
	private long    pos_id;
	private String  pos_tipo;
	private String  pos_nserie;
	private String  pos_uposicion;
	/**
	 * Stored as a double with no range check. The setter accepts any double, NaN included, and the
	 * getter returns it unchanged.
	 */
	private double  pos_latitud;
	private double  pos_longitud;
	/**
	 * Plain int defaulting to 0. The class gives no meaning to any particular value.
	 */
	private int     pos_ignicion;
	/**
	 * From here on most readings are kept as raw text rather than numbers, so this class does no
	 * parsing or conversion. Callers that need arithmetic must parse the getter results and also
	 * handle the empty string that an unset field returns.
	 */
	private String  pos_combtot;
	private String  pos_comboci;
	private String  pos_odometro;
	private String  pos_ralenti;
	private String  pos_taceite;
	private String  pos_rpm;
	private String  pos_utmotor;
	private String  pos_velcruc;
	private String  pos_descolgada;
	private String  pos_pto;
	private String  pos_velocidad;
	private String  pos_orientacion;
	private String  pos_presion_aceite;
	private String  pos_coderr;
	private String  pos_rendimiento;
	/**
	 * Like pos_ignicion, pos_modo_avl and pos_id_msg are ints that default to 0 and are never
	 * checked.
	 */
	private int     pos_modo_avl;
	private int     pos_id_msg;
	private String  pos_cadena;
	private String  pos_timercv;

	public Avl_posiciones() {
	}

	/**
	 * Chains to the no-argument constructor and then sets only the key. Every other field keeps
	 * its default of null or zero.
	 */
	public Avl_posiciones(long pos_id) {
		this();
		this.pos_id = pos_id;
	}

	/* Setter section */
	
	public void setPos_id(long pos_id) {
		this.pos_id = pos_id;
	}

	public void setPos_tipo(String pos_tipo) {
		this.pos_tipo = pos_tipo;
	}

	public void setPos_nserie(String pos_nserie) {
		this.pos_nserie = pos_nserie;
	}

	/**
	 * Setters copy the argument straight into the field with no checks, so null, empty or
	 * malformed text is stored as given. A null is only hidden later, when the getter reads it.
	 */
	public void setPos_uposicion(String pos_uposicion) {
		this.pos_uposicion = pos_uposicion;
	}

	public void setPos_latitud(double pos_latitud) {
		this.pos_latitud = pos_latitud;
	}

	public void setPos_longitud(double pos_longitud) {
		this.pos_longitud = pos_longitud;
	}

	public void setPos_ignicion(int pos_ignicion) {
		this.pos_ignicion = pos_ignicion;
	}

	public void setPos_combtot(String pos_combtot) {
		this.pos_combtot = pos_combtot;
	}

	public void setPos_comboci(String pos_comboci) {
		this.pos_comboci = pos_comboci;
	}

	public void setPos_odometro(String pos_odometro) {
		this.pos_odometro = pos_odometro;
	}

	public void setPos_ralenti(String pos_ralenti) {
		this.pos_ralenti = pos_ralenti;
	}

	public void setPos_taceite(String pos_taceite) {
		this.pos_taceite = pos_taceite;
	}

	public void setPos_rpm(String pos_rpm) {
		this.pos_rpm = pos_rpm;
	}

	public void setPos_utmotor(String pos_utmotor) {
		this.pos_utmotor = pos_utmotor;
	}

	public void setPos_velcruc(String pos_velcruc) {
		this.pos_velcruc = pos_velcruc;
	}

	public void setPos_descolgada(String pos_descolgada) {
		this.pos_descolgada = pos_descolgada;
	}

	public void setPos_pto(String pos_pto) {
		this.pos_pto = pos_pto;
	}

	public void setPos_velocidad(String pos_velocidad) {
		this.pos_velocidad = pos_velocidad;
	}

	public void setPos_orientacion(String pos_orientacion) {
		this.pos_orientacion = pos_orientacion;
	}

	public void setPos_presion_aceite(String pos_presion_aceite) {
		this.pos_presion_aceite = pos_presion_aceite;
	}

	public void setPos_coderr(String pos_coderr) {
		this.pos_coderr = pos_coderr;
	}

	public void setPos_rendimiento(String pos_rendimiento) {
		this.pos_rendimiento = pos_rendimiento;
	}

	public void setPos_modo_avl(int pos_modo_avl) {
		this.pos_modo_avl = pos_modo_avl;
	}

	public void setPos_id_msg(int pos_id_msg) {
		this.pos_id_msg = pos_id_msg;
	}

	public void setPos_cadena(String pos_cadena) {
		this.pos_cadena = pos_cadena;
	}

	public void setPos_timercv(String pos_timercv) {
		this.pos_timercv = pos_timercv;
	}

	/* Getter section */
	
	public long getPos_id() {
		return pos_id;
	}

	public String getPos_tipo() {
		// Null becomes "" on read. For example, a record built with new Avl_posiciones(5) returns
		// "" here until setPos_tipo is called. As a result, an unset value and an explicitly empty
		// one look the same to callers.
		return (pos_tipo == null ? "" : pos_tipo);
	}

	public String getPos_nserie() {
		return (pos_nserie == null ? "" : pos_nserie);
	}

	public String getPos_uposicion() {
		return (pos_uposicion == null ? "" : pos_uposicion);
	}

	public double getPos_latitud() {
		// The text getters have a null fallback; the double and int getters need none, so an unset
		// value simply reads as 0.0.
		return pos_latitud;
	}

	public double getPos_longitud() {
		return pos_longitud;
	}

	public int getPos_ignicion() {
		return pos_ignicion;
	}

	public String getPos_combtot() {
		return (pos_combtot == null ? "" : pos_combtot);
	}

	public String getPos_comboci() {
		return (pos_comboci == null ? "" : pos_comboci);
	}

	public String getPos_odometro() {
		return (pos_odometro == null ? "" : pos_odometro);
	}

	public String getPos_ralenti() {
		return (pos_ralenti == null ? "" : pos_ralenti);
	}

	public String getPos_taceite() {
		return (pos_taceite == null ? "" : pos_taceite);
	}

	public String getPos_rpm() {
		return (pos_rpm == null ? "" : pos_rpm);
	}

	public String getPos_utmotor() {
		return (pos_utmotor == null ? "" : pos_utmotor);
	}

	public String getPos_velcruc() {
		return (pos_velcruc == null ? "" : pos_velcruc);
	}

	public String getPos_descolgada() {
		return (pos_descolgada == null ? "" : pos_descolgada);
	}

	public String getPos_pto() {
		return (pos_pto == null ? "" : pos_pto);
	}

	public String getPos_velocidad() {
		return (pos_velocidad == null ? "" : pos_velocidad);
	}

	public String getPos_orientacion() {
		return (pos_orientacion == null ? "" : pos_orientacion);
	}

	public String getPos_presion_aceite() {
		return (pos_presion_aceite == null ? "" : pos_presion_aceite);
	}

	public String getPos_coderr() {
		return (pos_coderr == null ? "" : pos_coderr);
	}

	public String getPos_rendimiento() {
		return (pos_rendimiento == null ? "" : pos_rendimiento);
	}

	public int getPos_modo_avl() {
		return pos_modo_avl;
	}

	public int getPos_id_msg() {
		return pos_id_msg;
	}

	public String getPos_cadena() {
		// Follows the same null-to-empty rule as the other text getters. Setting null again after
		// a real value makes this return "" once more.
		return (pos_cadena == null ? "" : pos_cadena);
	}

	public String getPos_timercv() {
		return (pos_timercv == null ? "" : pos_timercv);
	}

}
