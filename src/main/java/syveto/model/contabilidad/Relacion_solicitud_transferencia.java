/*
 * A mutable ten-field record keyed by a long id. The four-argument constructor sets the id,
 * idoficina, idtipotransferencia and estatusviaje. idcuerpodep, idvale, observaciones, the two
 * Date values and importe keep their defaults until set. The three String getters return "" in
 * place of null, while the Date getters can return null.
 */
package syveto.model.contabilidad;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Clase Model para la tabla relacion_solicitud_transferencia
*/
public class Relacion_solicitud_transferencia implements GenericModel{
	private long idrelacion_solicitud_transferencia;
	private String idoficina;
	private int idtipotransferencia;
	/**
	 * A long, unlike the int type and status codes. It stays 0 until setIdcuerpodep is called.
	 */
	private long idcuerpodep;
	private String idvale;
	private int estatusviaje;
	private String observaciones;
	private Date fechamod;
	private Date horamod;
	private double importe;

	public Relacion_solicitud_transferencia(){}

	/**
	 * estatusviaje is passed in but importe is not, so a record built here reads importe as 0.0
	 * until setImporte is called.
	 */
	public Relacion_solicitud_transferencia(long idrelacion_solicitud_transferencia, String idoficina, int idtipotransferencia, int estatusviaje){
		this();
		this.idrelacion_solicitud_transferencia=idrelacion_solicitud_transferencia;
		this.idoficina=idoficina;
		this.idtipotransferencia=idtipotransferencia;
		this.estatusviaje=estatusviaje;
	}

	public void setIdrelacion_solicitud_transferencia(long idrelacion_solicitud_transferencia){
		this.idrelacion_solicitud_transferencia=idrelacion_solicitud_transferencia;
	}

	public void setIdoficina(String idoficina){
		this.idoficina=idoficina;
	}

	public void setIdtipotransferencia(int idtipotransferencia){
		this.idtipotransferencia=idtipotransferencia;
	}

	public void setIdcuerpodep(long idcuerpodep){
		this.idcuerpodep=idcuerpodep;
	}

	public void setIdvale(String idvale){
		this.idvale=idvale;
	}

	public void setEstatusviaje(int estatusviaje){
		this.estatusviaje=estatusviaje;
	}

	public void setObservaciones(String observaciones){
		this.observaciones=observaciones;
	}

	public void setFechamod(Date fechamod){
		this.fechamod=fechamod;
	}

	public void setHoramod(Date horamod){
		this.horamod=horamod;
	}

	public void setImporte(double importe){
		this.importe=importe;
	}

	public long getIdrelacion_solicitud_transferencia(){
		return idrelacion_solicitud_transferencia;
	}

	public String getIdoficina(){
		if (idoficina == null)
			return "";
		return idoficina;
	}

	public int getIdtipotransferencia(){
		return idtipotransferencia;
	}

	public long getIdcuerpodep(){
		return idcuerpodep;
	}

	/**
	 * A null idvale reads as "", so callers checking for a missing value must test isEmpty(), not
	 * null.
	 */
	public String getIdvale(){
		if (idvale == null)
			return "";
		return idvale;
	}

	public int getEstatusviaje(){
		return estatusviaje;
	}

	public String getObservaciones(){
		if (observaciones == null)
			return "";
		return observaciones;
	}

	public Date getFechamod(){
		return fechamod;
	}

	public Date getHoramod(){
		return horamod;
	}

	public double getImporte(){
		return importe;
	}
}
