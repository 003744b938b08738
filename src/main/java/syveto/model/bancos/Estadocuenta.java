package syveto.model.bancos;

import syveto.core.GenericModel;

/**
 * Holds one statement movement: idbanco, nocuenta, referencia, fecha and hora, concepto,
 * operacion, a double importe and an int moneda. It also holds the int and long fields nuevo,
 * valido, manual, idlayout, idsolicitud, idvalido, idresolvio, idpoliza and tipo, plus idpersonal,
 * fechaalta and horaalta. The nine-argument constructor fills the first group only; the rest start
 * at 0 or null and are set one by one. Getters hand values back unchanged, except that String
 * fields read "" when null.
 */
public class Estadocuenta implements GenericModel{

	
	
	private int idbanco;
	private String nocuenta;
	private String referencia;
	private java.util.Date fecha;
	private java.util.Date hora;
	private String concepto;
	private String operacion;
	private double importe;
	private int moneda;
	private int nuevo;
	private int valido;
	private int idpersonal;
	private java.util.Date fechaalta;
	private java.util.Date horaalta;
	private int manual;
	private int idlayout;
	/**
	 * idsolicitud is a long while the other identifiers here are int, so values above
	 * Integer.MAX_VALUE (2147483647) fit only in this field.
	 */
	private long idsolicitud;
	private int idvalido;
	private int idresolvio;
	/**
	 * idpoliza is an int in this class, while Conflictoshistorico and Estadocuenta_barrido hold it
	 * as a long; copying from those classes into this one needs a narrowing cast that drops the
	 * bits above 32.
	 */
	private int idpoliza;
	private int tipo;

	
	public Estadocuenta(){}
	
	
	/**
	 * Argument order matters: concepto comes before operacion and both are Strings, so swapping
	 * them compiles. With new Estadocuenta(1, "123", "R1", d, t, "C", "OP", 250.5, 1),
	 * getImporte() is 250.5, while getNuevo(), getValido() and getIdpoliza() are 0.
	 */
	public Estadocuenta(int idbanco, String nocuenta, String referencia, java.util.Date fecha, java.util.Date hora, String concepto, String operacion, double importe, int moneda){
		this();
		this.idbanco = idbanco;
		this.nocuenta = nocuenta;
		this.referencia = referencia;
		this.fecha = fecha;
		this.hora = hora;
		this.concepto = concepto;
		this.operacion = operacion;
		this.importe = importe;
		this.moneda = moneda;
	}
	
	
	
	/**Set*/
	public void setIdbanco(int idbanco){
		this.idbanco = idbanco;
	}
	
	public void setNocuenta(String nocuenta){
		this.nocuenta = nocuenta;
	}

	public void setReferencia(String referencia){
		this.referencia = referencia;
	}

	public void setFecha(java.util.Date fecha){
		this.fecha = fecha;
	}

	public void setHora(java.util.Date hora){
		this.hora = hora;
	}

	public void setConcepto(String concepto){
		this.concepto = concepto;
	}

	public void setOperacion(String operacion){
		this.operacion = operacion;
	}

	public void setImporte(double importe){
		this.importe = importe;
	}

	public void setMoneda(int moneda){
		this.moneda = moneda;
	}

	public void setNuevo(int nuevo){
		this.nuevo = nuevo;
	}

	public void setValido(int valido){
		this.valido = valido;
	}

	public void setIdpersonal(int idpersonal){
		this.idpersonal = idpersonal;
	}

	public void setFechaalta(java.util.Date fechaalta){
		this.fechaalta = fechaalta;
	}

	public void setHoraalta(java.util.Date horaalta){
		this.horaalta = horaalta;
	}

	public void setManual(int manual){
		this.manual = manual;
	}

	public void setIdlayout(int idlayout){
		this.idlayout = idlayout;
	}

	public void setIdsolicitud(long idsolicitud){
		this.idsolicitud = idsolicitud;
	}

	public void setIdvalido(int idvalido){
		this.idvalido = idvalido;
	}

	public void setIdresolvio(int idresolvio){
		this.idresolvio = idresolvio;
	}

	public void setIdpoliza(int idpoliza){
		this.idpoliza = idpoliza;
	}

	public void setTipo(int tipo){
		this.tipo = tipo;
	}


	/**Get*/	
	public int getIdbanco(){
		return idbanco;
	}
	
	public String getNocuenta(){
		if(nocuenta == null)
			return "";
		return nocuenta;
	}

	public String getReferencia(){
		if(referencia == null)
			return "";
		return referencia;
	}

	public java.util.Date getFecha(){
		return fecha;
	}

	public java.util.Date getHora(){
		return hora;
	}

	public String getConcepto(){
		if(concepto == null)
			return "";
		return concepto;
	}

	public String getOperacion(){
		if(operacion == null)
			return "";
		return operacion;
	}

	public double getImporte(){
		return importe;
	}

	public int getMoneda(){
		return moneda;
	}

	public int getNuevo(){
		return nuevo;
	}

	public int getValido(){
		return valido;
	}

	public int getIdpersonal(){
		return idpersonal;
	}

	public java.util.Date getFechaalta(){
		return fechaalta;
	}

	public java.util.Date getHoraalta(){
		return horaalta;
	}

	public int getManual(){
		return manual;
	}

	public int getIdlayout(){
		return idlayout;
	}

	public long getIdsolicitud(){
		return idsolicitud;
	}

	public int getIdvalido(){
		return idvalido;
	}

	public int getIdresolvio(){
		return idresolvio;
	}

	public int getIdpoliza(){
		return idpoliza;
	}

	public int getTipo(){
		return tipo;
	}


}
