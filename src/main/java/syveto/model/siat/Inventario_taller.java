/*
 * Holds one inventario_taller sheet: folio, office and type, status and clasificacion codes,
 * operator, staff and unit ids, kilometraje and combustibleaprox as text, a numnextel string plus
 * an id_nextel_inventario int, observaciones, separate fecha and hora Dates, and a signature in
 * two forms, an InputStream and a byte array. The String getters return "" for null, while the
 * Dates and both signature fields come back null when unset.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

public class Inventario_taller implements GenericModel {
	private int idinventario_taller; 
	private String folio; 
	private int tipo; 
	private String idoficina; 
	/**
	 * kilometraje is a String here, unlike the double in Inspeccionllanta, so any text is accepted
	 * and no numeric check is made on set or get.
	 */
	private String kilometraje; 
	private String combustibleaprox; 
	private String numnextel; 
	private int idoperador; 
	private String noeconomico; 
	private int idunidad; 
	private int idtipounidad; 
	private String observaciones; 
	private int estatus; 
	private int idpersonal; 
	private java.util.Date fecha; 
	private java.util.Date hora; 
	private int id_nextel_inventario; 
	private int clasificacion; 
	/**
	 * firma and firma2 are independent: setting one does not fill the other, so any code reading
	 * the signature must know which form was supplied.
	 */
	private java.io.InputStream firma; 
	private byte[]firma2;
	
	
	  /**
	   * The stream is only stored; it is not read, copied or closed here, so closing it is left to
	   * whoever created it, and most streams can be consumed only once.
	   */
	  public void setFirma(java.io.InputStream firma){ this.firma = firma; }
	  public void setFirma2(byte[] firma2){ this.firma2 = firma2; }
	  public java.io.InputStream getFirma(){ return this.firma; }
	  /**
	   * Returns the stored array itself, so writing into the returned bytes changes this object's
	   * signature.
	   */
	  public byte[] getFirma2(){ return this.firma2; }
	
	public Inventario_taller() {
	}

	/**
	 * Sets only the key, so tipo, estatus and clasificacion start at 0, and firma, firma2, fecha
	 * and hora at null.
	 */
	public Inventario_taller(int idinventario_taller) {
		this();
		this.idinventario_taller = idinventario_taller;
	}

	public void setIdinventario_taller(int idinventario_taller){
		this.idinventario_taller = idinventario_taller;
	}

	public void setFolio(String folio){
		this.folio = folio;
	}

	public void setTipo(int tipo){
		this.tipo = tipo;
	}

	public void setIdoficina(String idoficina){
		this.idoficina = idoficina;
	}

	public void setKilometraje(String kilometraje){
		this.kilometraje = kilometraje;
	}

	public void setCombustibleaprox(String combustibleaprox){
		this.combustibleaprox = combustibleaprox;
	}

	public void setNumnextel(String numnextel){
		this.numnextel = numnextel;
	}

	public void setIdoperador(int idoperador){
		this.idoperador = idoperador;
	}

	public void setNoeconomico(String noeconomico){
		this.noeconomico = noeconomico;
	}

	public void setIdunidad(int idunidad){
		this.idunidad = idunidad;
	}

	public void setIdtipounidad(int idtipounidad){
		this.idtipounidad = idtipounidad;
	}

	public void setObservaciones(String observaciones){
		this.observaciones = observaciones;
	}

	public void setEstatus(int estatus){
		this.estatus = estatus;
	}

	public void setIdpersonal(int idpersonal){
		this.idpersonal = idpersonal;
	}

	public void setFecha(java.util.Date fecha){
		this.fecha = fecha;
	}

	public void setHora(java.util.Date hora){
		this.hora = hora;
	}

	public void setId_nextel_inventario(int id_nextel_inventario){
		this.id_nextel_inventario = id_nextel_inventario;
	}

	public void setClasificacion(int clasificacion){
		this.clasificacion = clasificacion;
	}

	public int getIdinventario_taller(){
		return this.idinventario_taller;
	}

	public String getFolio(){
		if(this.folio==null)
			return "";
		return this.folio;
	}

	public int getTipo(){
		return this.tipo;
	}

	public String getIdoficina(){
		if(this.idoficina==null)
			return "";
		return this.idoficina;
	}

	/**
	 * An unset reading comes back as "" rather than null, so a caller that parses it as a number
	 * has to handle the empty string first.
	 */
	public String getKilometraje(){
		if(this.kilometraje==null)
			return "";
		return this.kilometraje;
	}

	public String getCombustibleaprox(){
		if(this.combustibleaprox==null)
			return "";
		return this.combustibleaprox;
	}

	public String getNumnextel(){
		if(this.numnextel==null)
			return "";
		return this.numnextel;
	}

	public int getIdoperador(){
		return this.idoperador;
	}

	public String getNoeconomico(){
		if(this.noeconomico==null)
			return "";
		return this.noeconomico;
	}

	public int getIdunidad(){
		return this.idunidad;
	}

	public int getIdtipounidad(){
		return this.idtipounidad;
	}

	public String getObservaciones(){
		if(this.observaciones==null)
			return "";
		return this.observaciones;
	}

	public int getEstatus(){
		return this.estatus;
	}

	public int getIdpersonal(){
		return this.idpersonal;
	}

	public java.util.Date getFecha(){
		return this.fecha;
	}

	public java.util.Date getHora(){
		return this.hora;
	}

	public int getId_nextel_inventario(){
		return this.id_nextel_inventario;
	}

	public int getClasificacion(){
		return this.clasificacion;
	}
}
