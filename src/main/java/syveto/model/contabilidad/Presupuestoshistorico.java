/*
 * A mutable record with the same fourteen fields as Presupuestos plus four more: its own int key
 * idhistorico, two more Date values and the String ip_instruccion. No constructor or method here
 * takes a Presupuestos, so callers copy values across one setter at a time. The key constructor
 * sets only idhistorico. idpresupuesto, the long id carried over, stays 0 until setIdpresupuesto
 * runs.
 */
package syveto.model.contabilidad;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Clase Model para la tabla presupuestoshistorico
*/
public class Presupuestoshistorico implements GenericModel{
	/**
	 * An int, while idpresupuesto is a long, so this key holds values only up to Integer.MAX_VALUE
	 * (2147483647).
	 */
	private int idhistorico;
	private long idpresupuesto;
	private String sucursalsolicita;
	private String observaciones;
	private int estatus;
	private String iddepto;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;
	private double importetotal;
	private double importeautorizado;
	private double importeahorrado;
	/**
	 * These two Dates sit beside fechamod and horamod, and nothing in the class relates or orders
	 * the four.
	 */
	private Date fecha_historico;
	private Date hora_historico;
	private String ip_instruccion;
	private long iddetalleseleccionado;
	private int idtipo;
	private long idpresupuestoasociado;

	public Presupuestoshistorico(){}

	/**
	 * Sets only idhistorico. A record built this way reports idpresupuesto 0, amounts 0.0 and ""
	 * from each String getter until the setters run.
	 */
	public Presupuestoshistorico(int idhistorico){
		this();
		this.idhistorico=idhistorico;
	}

	public void setIdhistorico(int idhistorico){
		this.idhistorico=idhistorico;
	}

	public void setIdpresupuesto(long idpresupuesto){
		this.idpresupuesto=idpresupuesto;
	}

	public void setSucursalsolicita(String sucursalsolicita){
		this.sucursalsolicita=sucursalsolicita;
	}

	public void setObservaciones(String observaciones){
		this.observaciones=observaciones;
	}

	public void setEstatus(int estatus){
		this.estatus=estatus;
	}

	public void setIddepto(String iddepto){
		this.iddepto=iddepto;
	}

	public void setIdpersonal(int idpersonal){
		this.idpersonal=idpersonal;
	}

	public void setFechamod(Date fechamod){
		this.fechamod=fechamod;
	}

	public void setHoramod(Date horamod){
		this.horamod=horamod;
	}

	public void setImportetotal(double importetotal){
		this.importetotal=importetotal;
	}

	public void setImporteautorizado(double importeautorizado){
		this.importeautorizado=importeautorizado;
	}

	public void setImporteahorrado(double importeahorrado){
		this.importeahorrado=importeahorrado;
	}

	public void setFecha_historico(Date fecha_historico){
		this.fecha_historico=fecha_historico;
	}

	public void setHora_historico(Date hora_historico){
		this.hora_historico=hora_historico;
	}

	public void setIp_instruccion(String ip_instruccion){
		this.ip_instruccion=ip_instruccion;
	}

	public void setIddetalleseleccionado(long iddetalleseleccionado){
		this.iddetalleseleccionado=iddetalleseleccionado;
	}

	public void setIdtipo(int idtipo){
		this.idtipo=idtipo;
	}

	public void setIdpresupuestoasociado(long idpresupuestoasociado){
		this.idpresupuestoasociado=idpresupuestoasociado;
	}

	public int getIdhistorico(){
		return idhistorico;
	}

	public long getIdpresupuesto(){
		return idpresupuesto;
	}

	public String getSucursalsolicita(){
		if (sucursalsolicita == null)
			return "";
		return sucursalsolicita;
	}

	public String getObservaciones(){
		if (observaciones == null)
			return "";
		return observaciones;
	}

	public int getEstatus(){
		return estatus;
	}

	public String getIddepto(){
		if (iddepto == null)
			return "";
		return iddepto;
	}

	public int getIdpersonal(){
		return idpersonal;
	}

	/**
	 * Like the other Date getters, hands back the stored object, or null if unset, so modifying it
	 * changes this record.
	 */
	public Date getFechamod(){
		return fechamod;
	}

	public Date getHoramod(){
		return horamod;
	}

	public double getImportetotal(){
		return importetotal;
	}

	public double getImporteautorizado(){
		return importeautorizado;
	}

	public double getImporteahorrado(){
		return importeahorrado;
	}

	public Date getFecha_historico(){
		return fecha_historico;
	}

	public Date getHora_historico(){
		return hora_historico;
	}

	/**
	 * Returns "" when no value was set, so an unset ip_instruccion cannot be told apart from an
	 * empty one.
	 */
	public String getIp_instruccion(){
		if (ip_instruccion == null)
			return "";
		return ip_instruccion;
	}

	public long getIddetalleseleccionado(){
		return iddetalleseleccionado;
	}

	public int getIdtipo(){
		return idtipo;
	}

	public long getIdpresupuestoasociado(){
		return idpresupuestoasociado;
	}
}
