package syveto.model.bancos;

import syveto.core.GenericModel;

/**
 * Holds a statement movement with the same idbanco, nocuenta, referencia, fecha, hora, concepto,
 * operacion, importe and moneda fields as Estadocuenta, plus a long idpoliza. Its eight-argument
 * constructor takes no concepto, so that field stays null until setConcepto runs. Values are
 * stored and returned unchanged, apart from the String getters mapping null to "".
 */
public class Estadocuenta_barrido implements GenericModel{

	
	
	private int idbanco;
	private String nocuenta;
	private String referencia;
	private java.util.Date fecha;
	private java.util.Date hora;
	private String concepto;
	private String operacion;
	private double importe;
	private int moneda;
	private long idpoliza;

	
	public Estadocuenta_barrido(){}
	
	
	/**
	 * With new Estadocuenta_barrido(4, "987", "REF", d, t, "OP", 99.0, 2), getConcepto() returns
	 * "" and getIdpoliza() returns 0 until their setters are called.
	 */
	public Estadocuenta_barrido(int idbanco, String nocuenta, String referencia, java.util.Date fecha, java.util.Date hora, String operacion, double importe, int moneda){
		this();
		this.idbanco = idbanco;
		this.nocuenta = nocuenta;
		this.referencia = referencia;
		this.fecha = fecha;
		this.hora = hora;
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

	/**
	 * Takes a long, so an idpoliza read from Conflictoshistorico can be copied in without a cast.
	 */
	public void setIdpoliza(long idpoliza){
		this.idpoliza = idpoliza;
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

	public long getIdpoliza(){
		return idpoliza;
	}


}
