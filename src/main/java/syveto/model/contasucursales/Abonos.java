/*
 * Stores one Abonos' values as mutable fields, each with a setter and getter. Unlike Abono it has
 * no idpersonal, fechamod or horamod. Instead it keeps tipo_abono, num_deposito, fecha_deposito,
 * idbanco, idmoneda and idVale. Both String getters replace null with "", and nothing checks that
 * importe or the ids are in range.
 */
package syveto.model.contasucursales;

import syveto.core.GenericModel;

import java.util.Date;

@SuppressWarnings("serial")
public class Abonos implements GenericModel{
	private long idabono;
	private long idpoliza;	
	private double importe;
	private int tipo_abono;
	private String num_deposito;
	private Date fecha_deposito;
	private int idbanco;
	private int idmoneda;
	private String idVale;

	
	public Abonos(){
	}
	
	/**
	 * new Abonos(7) leaves importe at 0.0 and tipo_abono at 0, and fecha_deposito stays null.
	 */
	public Abonos(long idabono){
		this();		
		this.idabono =idabono;
	}
	
	public void setIdabono(long idabono){
			this.idabono=idabono;
	}
	public void setIdpoliza(long idpoliza){
			this.idpoliza=idpoliza;
	}
	public void setImporte(double importe){
			this.importe=importe;
	}
	public void setTipo_abono(int tipo_abono){
			this.tipo_abono=tipo_abono;
	}
	public void setNum_deposito(String num_deposito){
			this.num_deposito=num_deposito;
	}
	public void setFecha_deposito(Date fecha_deposito){
			this.fecha_deposito=fecha_deposito;
	}
	public void setIdbanco(int idbanco){
			this.idbanco=idbanco;
	}
	public void setIdmoneda(int idmoneda){
			this.idmoneda=idmoneda;
	}
	public void setIdVale(String idVale){
			this.idVale=idVale;
	}
	
	public long getIdabono() {
		return idabono;
	}
	public long getIdpoliza() {
		return idpoliza;
	}
	public double getImporte() {
		return importe;
	}
	public int getTipo_abono() {
		return tipo_abono;
	}
	public String getNum_deposito() {
		return (num_deposito==null)?"":num_deposito;
	}
	public Date getFecha_deposito() {
		return fecha_deposito;
	}
	public int getIdbanco() {
		return idbanco;
	}
	public int getIdmoneda() {
		return idmoneda;
	}
	/**
	 * idVale is a String here, so an unset value reads as "" rather than 0.
	 */
	public String getIdVale() {
		return (idVale==null)?"":idVale;
	}
		
	}
