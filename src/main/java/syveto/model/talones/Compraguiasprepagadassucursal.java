/*
 * Holds one record with the same fields, types and null handling as Compraguiasprepagadas, but as
 * a separate mutable GenericModel bean, so a field added to one class is not present in the other.
 * Values enter through setters or the idcompra constructor and come back unchanged, except that
 * String getters give "" for null. No setter validates input or derives one amount from another.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Compraguiasprepagadassucursal implements GenericModel{

	/**
	 * idcompra is the only field the one-argument constructor sets, and it reads 0 when the object
	 * is built with the no-arg constructor.
	 */
	private int idcompra;
	private int idcotizacion;
	private int idcliente;
	private String foliocompra;
	private String folioguiaprepagada;
	/**
	 * No check ties totalguiasutilizadas to totalguias: setting 5 and 7 stores both, and nothing
	 * computes the difference.
	 */
	private int totalguias;
	private int totalguiasutilizadas;
	private double pesomercancia;
	/**
	 * importe is not computed from preciounitario and totalguias; with preciounitario 20 and
	 * totalguias 3, importe stays 0.0 unless setImporte(60) is called.
	 */
	private double preciounitario;
	private double importe;
	/**
	 * idtransaccion, numerotarjeta, banco and codigoautorizacion are free-form Strings, stored as
	 * set and read as "" when null.
	 */
	private String idtransaccion;
	private String numerotarjeta;
	private String banco;
	private String codigoautorizacion;
	private Date fechacompra;
	private Date horacompra;
	private int idfactura;
	private Date fechafactura;
	private int idpoliza;
	private int estatus;
	/**
	 * fechavigencia is a plain Date, and nothing here compares it to fechacompra or to the current
	 * time.
	 */
	private Date fechavigencia;
	/**
	 * iva, total and retencioniva are stored independently of importe, so a caller that changes
	 * importe must reset total itself.
	 */
	private double iva;
	private double total;
	private int tipotarjeta;
	private int idrespuestasecure;
	private int idrespuestapayworks;
	private double retencioniva;

	public Compraguiasprepagadassucursal(){}
	
	/**
	 * Calls this() first, then assigns idcompra; every other field keeps its default.
	 */
	public Compraguiasprepagadassucursal(int idcompra){
		this();
		this.idcompra = idcompra;
	}

	public  void setIdcompra(int idcompra){
		this.idcompra = idcompra;
	}

	public  void setIdcotizacion(int idcotizacion){
		this.idcotizacion = idcotizacion;
	}

	public  void setIdcliente(int idcliente){
		this.idcliente = idcliente;
	}

	public  void setFoliocompra(String foliocompra){
		this.foliocompra = foliocompra;
	}

	public  void setFolioguiaprepagada(String folioguiaprepagada){
		this.folioguiaprepagada = folioguiaprepagada;
	}

	public  void setTotalguias(int totalguias){
		this.totalguias = totalguias;
	}

	public  void setTotalguiasutilizadas(int totalguiasutilizadas){
		this.totalguiasutilizadas = totalguiasutilizadas;
	}

	public  void setPesomercancia(double pesomercancia){
		this.pesomercancia = pesomercancia;
	}

	public  void setPreciounitario(double preciounitario){
		this.preciounitario = preciounitario;
	}

	public  void setImporte(double importe){
		this.importe = importe;
	}

	public  void setIdtransaccion(String idtransaccion){
		this.idtransaccion = idtransaccion;
	}

	public  void setNumerotarjeta(String numerotarjeta){
		this.numerotarjeta = numerotarjeta;
	}

	public  void setBanco(String banco){
		this.banco = banco;
	}

	public  void setCodigoautorizacion(String codigoautorizacion){
		this.codigoautorizacion = codigoautorizacion;
	}

	public  void setFechacompra(Date fechacompra){
		this.fechacompra = fechacompra;
	}

	public  void setHoracompra(Date horacompra){
		this.horacompra = horacompra;
	}

	public  void setIdfactura(int idfactura){
		this.idfactura = idfactura;
	}

	public  void setFechafactura(Date fechafactura){
		this.fechafactura = fechafactura;
	}

	public  void setIdpoliza(int idpoliza){
		this.idpoliza = idpoliza;
	}

	public  void setEstatus(int estatus){
		this.estatus = estatus;
	}

	public  void setFechavigencia(Date fechavigencia){
		this.fechavigencia = fechavigencia;
	}

	public  void setIva(double iva){
		this.iva = iva;
	}

	public  void setTotal(double total){
		this.total = total;
	}

	public  void setTipotarjeta(int tipotarjeta){
		this.tipotarjeta = tipotarjeta;
	}

	public  void setIdrespuestasecure(int idrespuestasecure){
		this.idrespuestasecure = idrespuestasecure;
	}

	public  void setIdrespuestapayworks(int idrespuestapayworks){
		this.idrespuestapayworks = idrespuestapayworks;
	}

	public  void setRetencioniva(double retencioniva){
		this.retencioniva = retencioniva;
	}

	public  int getIdcompra(){
		return this.idcompra;
	}

	public  int getIdcotizacion(){
		return this.idcotizacion;
	}

	public  int getIdcliente(){
		return this.idcliente;
	}

	/**
	 * This null-to-empty guard is shared by all String getters here, so an empty foliocompra and
	 * an unset one read the same.
	 */
	public  String getFoliocompra(){
		if(this.foliocompra == null){
			return "";
		}else{
		return this.foliocompra;
		}
	}

	public  String getFolioguiaprepagada(){
		if(this.folioguiaprepagada == null){
			return "";
		}else{
		return this.folioguiaprepagada;
		}
	}

	public  int getTotalguias(){
		return this.totalguias;
	}

	public  int getTotalguiasutilizadas(){
		return this.totalguiasutilizadas;
	}

	public  double getPesomercancia(){
		return this.pesomercancia;
	}

	public  double getPreciounitario(){
		return this.preciounitario;
	}

	public  double getImporte(){
		return this.importe;
	}

	public  String getIdtransaccion(){
		if(this.idtransaccion == null){
			return "";
		}else{
		return this.idtransaccion;
		}
	}

	public  String getNumerotarjeta(){
		if(this.numerotarjeta == null){
			return "";
		}else{
		return this.numerotarjeta;
		}
	}

	public  String getBanco(){
		if(this.banco == null){
			return "";
		}else{
		return this.banco;
		}
	}

	public  String getCodigoautorizacion(){
		if(this.codigoautorizacion == null){
			return "";
		}else{
		return this.codigoautorizacion;
		}
	}

	/**
	 * May return null, and the returned Date is the stored object, so editing it edits this
	 * record.
	 */
	public  Date getFechacompra(){
		return this.fechacompra;
	}

	public  Date getHoracompra(){
		return this.horacompra;
	}

	public  int getIdfactura(){
		return this.idfactura;
	}

	public  Date getFechafactura(){
		return this.fechafactura;
	}

	public  int getIdpoliza(){
		return this.idpoliza;
	}

	public  int getEstatus(){
		return this.estatus;
	}

	public  Date getFechavigencia(){
		return this.fechavigencia;
	}

	public  double getIva(){
		return this.iva;
	}

	public  double getTotal(){
		return this.total;
	}

	public  int getTipotarjeta(){
		return this.tipotarjeta;
	}

	/**
	 * Both response ids are plain ints that default to 0.
	 */
	public  int getIdrespuestasecure(){
		return this.idrespuestasecure;
	}

	public  int getIdrespuestapayworks(){
		return this.idrespuestapayworks;
	}

	/**
	 * Returns the stored double as is, or 0.0 when it was never set.
	 */
	public  double getRetencioniva(){
		return this.retencioniva;
	}

}
