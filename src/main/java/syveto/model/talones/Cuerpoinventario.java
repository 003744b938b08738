/*
 * Stores one inventory-style record keyed by idinventario and cla_talon, mixing ids, a flete
 * amount and several Date values. Construction sets only the key pair, and setters assign any
 * other field in any order without checks. Getters return fields directly, except the two String
 * getters, which map null to "".
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Cuerpoinventario implements GenericModel {

	/**
	 * idinventario is a long, unlike the int ids beside it, so values above Integer.MAX_VALUE fit
	 * without overflow.
	 */
	private long idinventario;
	private String cla_talon;
	private int idcliente;
	private String idoficinacliente;
	private int conincidencia;
	private int idciudaddestino;
	/**
	 * Setters keep the caller's Date reference and getters hand back that same reference. Changing
	 * a Date object after passing it in, or after reading it out, therefore changes what this
	 * object holds.
	 */
	private Date fechaentradaalmacen;
	private double suma_flete;
	private int idciudadorigen;
	private Date fechadoc;
	/**
	 * horadoc and horarec are held apart from fechadoc and fecharec, and nothing in this class
	 * merges a date field with its matching hora field.
	 */
	private Date horadoc;
	private Date fecharec;
	private Date horarec;
	private int idbahia;
	private int idzona;
	
	public Cuerpoinventario() {
		super();
	}

	/**
	 * @param idinventario
	 * @param cla_talon
	 */
	public Cuerpoinventario(long idinventario, String cla_talon) {
		// Only the two key fields are set after this(). All Date fields remain null and all
		// numeric fields remain 0 until their setters are called.
		this();
		this.idinventario = idinventario;
		this.cla_talon = cla_talon;
	}

	
	/**
	 * @param idinventario
	 */
	public void setIdinventario(long idinventario) {
		this.idinventario = idinventario;
	}

	/**
	 * @param cla_talon
	 */
	public void setCla_talon(String cla_talon) {
		this.cla_talon = cla_talon;
	}

	/**
	 * @param idcliente
	 */
	public void setIdcliente(int idcliente) {
		this.idcliente = idcliente;
	}

	/**
	 * @param idoficinacliente
	 */
	public void setIdoficinacliente(String idoficinacliente) {
		this.idoficinacliente = idoficinacliente;
	}

	/**
	 * @param conincidencia
	 */
	public void setConincidencia(int conincidencia) {
		this.conincidencia = conincidencia;
	}

	/**
	 * @param idciudaddestino
	 */
	public void setIdciudaddestino(int idciudaddestino) {
		this.idciudaddestino = idciudaddestino;
	}

	/**
	 * @param fechaentradaalmacen
	 */
	public void setFechaentradaalmacen(Date fechaentradaalmacen) {
		this.fechaentradaalmacen = fechaentradaalmacen;
	}

	/**
	 * @param suma_flete
	 */
	public void setSuma_flete(double suma_flete) {
		this.suma_flete = suma_flete;
	}

	/**
	 * @param idciudadorigen
	 */
	public void setIdciudadorigen(int idciudadorigen) {
		this.idciudadorigen = idciudadorigen;
	}

	/**
	 * @param fechadoc
	 */
	public void setFechadoc(Date fechadoc) {
		this.fechadoc = fechadoc;
	}

	/**
	 * @param horadoc
	 */
	public void setHoradoc(Date horadoc) {
		this.horadoc = horadoc;
	}

	/**
	 * @param fecharec
	 */
	public void setFecharec(Date fecharec) {
		this.fecharec = fecharec;
	}

	/**
	 * @param horarec
	 */
	public void setHorarec(Date horarec) {
		this.horarec = horarec;
	}

	/**
	 * @param idbahia
	 */
	public void setIdbahia(int idbahia) {
		this.idbahia = idbahia;
	}

	/**
	 * @param idzona
	 */
	public void setIdzona(int idzona) {
		this.idzona = idzona;
	}

	/**
	 * @return idinventario
	 */
	public long getIdinventario() {
		return idinventario; 
	}

	/**
	 * @return cla_talon
	 */
	public String getCla_talon() {
		// A null cla_talon comes back as "", so a record built with the no-argument constructor
		// reports an empty key rather than null.
		if (this.cla_talon == null) return ""; 
		return cla_talon; 
	}

	/**
	 * @return idcliente
	 */
	public int getIdcliente() {
		return idcliente; 
	}

	/**
	 * @return idoficinacliente
	 */
	public String getIdoficinacliente() {
		// Follows the same null-to-empty rule as getCla_talon.
		if (this.idoficinacliente == null) return ""; 
		return idoficinacliente; 
	}

	/**
	 * @return conincidencia
	 */
	public int getConincidencia() {
		return conincidencia; 
	}

	/**
	 * @return idciudaddestino
	 */
	public int getIdciudaddestino() {
		return idciudaddestino; 
	}

	/**
	 * @return fechaentradaalmacen
	 */
	public Date getFechaentradaalmacen() {
		// Unlike the String getters, the Date getters do no null substitution, so an unset date
		// reaches the caller as null.
		return fechaentradaalmacen; 
	}

	/**
	 * @return suma_flete
	 */
	public double getSuma_flete() {
		return suma_flete; 
	}

	/**
	 * @return idciudadorigen
	 */
	public int getIdciudadorigen() {
		return idciudadorigen; 
	}

	/**
	 * @return fechadoc
	 */
	public Date getFechadoc() {
		return fechadoc; 
	}

	/**
	 * @return horadoc
	 */
	public Date getHoradoc() {
		return horadoc; 
	}

	/**
	 * @return fecharec
	 */
	public Date getFecharec() {
		return fecharec; 
	}

	/**
	 * @return horarec
	 */
	public Date getHorarec() {
		return horarec; 
	}

	/**
	 * @return idbahia
	 */
	public int getIdbahia() {
		return idbahia; 
	}

	/**
	 * @return idzona
	 */
	public int getIdzona() {
		return idzona; 
	}

	
}
