/*
 * Holds one record as a mutable GenericModel bean with ids, the idoficina and agenciade Strings,
 * estatus, four amounts, and the fechacompra/horacompra and fechapoliza/horapoliza dates. A
 * three-argument constructor fills idcompra, estatus and idpoliza, and the setters fill the rest.
 * String getters return "" for null, while Date getters may return null.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Compraguiasprepagadasefectivo implements GenericModel{

	private int idcompra;
	private int idcliente;
	private String foliocompra;
	private Date fechacompra;
	private Date horacompra;
	private int idpersonal;
	private String idoficina;
	private String agenciade;
	private int estatus;
	/**
	 * importe, iva, retencioniva and total are independent doubles, and this class never computes
	 * total from the others.
	 */
	private double importe;
	private double iva;
	private double retencioniva;
	private double total;
	private int idpoliza;
	/**
	 * fechapoliza and horapoliza are set apart from idpoliza, so setting idpoliza leaves both
	 * dates null until their own setters run.
	 */
	private Date fechapoliza;
	private Date horapoliza;

	public Compraguiasprepagadasefectivo(){}
	
	/**
	 * Chains to the no-arg constructor, then sets the three given ints; after new
	 * Compraguiasprepagadasefectivo(7, 1, 0), getIdpoliza() reads 0, the same as an unset
	 * idpoliza.
	 */
	public Compraguiasprepagadasefectivo(
		int idcompra,
		int estatus,
		int idpoliza){
		this();
		this.idcompra = idcompra;
		this.estatus = estatus;
		this.idpoliza = idpoliza;
	}

	public  void setIdcompra(int idcompra){
		this.idcompra = idcompra;
	}

	public  void setIdcliente(int idcliente){
		this.idcliente = idcliente;
	}

	public  void setFoliocompra(String foliocompra){
		this.foliocompra = foliocompra;
	}

	public  void setFechacompra(Date fechacompra){
		this.fechacompra = fechacompra;
	}

	public  void setHoracompra(Date horacompra){
		this.horacompra = horacompra;
	}

	public  void setIdpersonal(int idpersonal){
		this.idpersonal = idpersonal;
	}

	public  void setIdoficina(String idoficina){
		this.idoficina = idoficina;
	}

	public  void setAgenciade(String agenciade){
		this.agenciade = agenciade;
	}

	public  void setEstatus(int estatus){
		this.estatus = estatus;
	}

	public  void setImporte(double importe){
		this.importe = importe;
	}

	public  void setIva(double iva){
		this.iva = iva;
	}

	public  void setRetencioniva(double retencioniva){
		this.retencioniva = retencioniva;
	}

	public  void setTotal(double total){
		this.total = total;
	}

	public  void setIdpoliza(int idpoliza){
		this.idpoliza = idpoliza;
	}

	public  void setFechapoliza(Date fechapoliza){
		this.fechapoliza = fechapoliza;
	}

	public  void setHorapoliza(Date horapoliza){
		this.horapoliza = horapoliza;
	}

	public  int getIdcompra(){
		return this.idcompra;
	}

	public  int getIdcliente(){
		return this.idcliente;
	}

	public  String getFoliocompra(){
		if(this.foliocompra == null){
			return "";
		}else{
		return this.foliocompra;
		}
	}

	public  Date getFechacompra(){
		return this.fechacompra;
	}

	public  Date getHoracompra(){
		return this.horacompra;
	}

	public  int getIdpersonal(){
		return this.idpersonal;
	}

	public  String getIdoficina(){
		if(this.idoficina == null){
			return "";
		}else{
		return this.idoficina;
		}
	}

	/**
	 * agenciade uses the same null-to-empty rule as idoficina and foliocompra.
	 */
	public  String getAgenciade(){
		if(this.agenciade == null){
			return "";
		}else{
		return this.agenciade;
		}
	}

	public  int getEstatus(){
		return this.estatus;
	}

	public  double getImporte(){
		return this.importe;
	}

	public  double getIva(){
		return this.iva;
	}

	public  double getRetencioniva(){
		return this.retencioniva;
	}

	public  double getTotal(){
		return this.total;
	}

	public  int getIdpoliza(){
		return this.idpoliza;
	}

	public  Date getFechapoliza(){
		return this.fechapoliza;
	}

	/**
	 * Returns the stored Date object itself, or null when it was never set.
	 */
	public  Date getHorapoliza(){
		return this.horapoliza;
	}

}
