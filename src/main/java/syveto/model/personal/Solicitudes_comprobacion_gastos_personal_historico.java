/*
 * Holds one record of plain fields behind paired getters and setters, with no logic beyond null
 * handling in the text getters. The five-argument constructor fills only idsolicitud_comprobacion,
 * the two status ints, idpersonalmod and fechahoramod. Every other field keeps its Java default (0
 * for ints, null for references) until a setter runs. Each String getter turns a stored null into
 * "", while Date getters return null as it is. Callers therefore need null checks on dates but not
 * on text.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * No setter checks ranges or links between fields, so for example fecha_regreso may be set earlier
 * than fecha_salida and the object accepts it.
 */
public class Solicitudes_comprobacion_gastos_personal_historico implements GenericModel{
    private int idsolicitud_comprobacion;
    private String folio_solicitud;
    private int idpersonal;
    /**
     * Date and time of registration sit in two separate Date fields that are set and read
     * independently; nothing in this class merges them.
     */
    private Date fechareg;
    private Date horareg;
    private int estatus_solicitud;
    private String motivo_viaje;
    private String lugares_visitados;
    private Date fecha_salida;
    private Date hora_salida;
    private Date fecha_regreso;
    private Date hora_regreso;
    private String cliente_empresa_visitada;
    private String observaciones_solicitud;
    private int idpersonalmod;
    /**
     * Unlike the split fecha/hora pairs above, the modification moment is kept in one Date field.
     */
    private Date fechahoramod;
    private int estatusmod;
    private int tipo_documento;
	/**
	 * Leaves every int at 0 and every String and Date at null.
	 */
	public Solicitudes_comprobacion_gastos_personal_historico() {
		super();
	}
	/**
	 * Fills five fields only. For example, new
	 * Solicitudes_comprobacion_gastos_personal_historico(10, 2, 5, now, 1) gives
	 * getFolio_solicitud() returning "", getFechareg() returning null and getTipo_documento()
	 * returning 0 until the matching setters are called.
	 */
	public Solicitudes_comprobacion_gastos_personal_historico(int idsolicitud_comprobacion,
				int estatus_solicitud, 
				int idpersonalmod, 
				Date fechahoramod,
				int estatusmod
			) {
		// Runs the no-argument constructor first, which only calls super(); the assignments below
		// then replace the defaults it leaves.
		this();
		
		this.idsolicitud_comprobacion = idsolicitud_comprobacion;
		
		this.estatus_solicitud = estatus_solicitud;
		
		this.idpersonalmod = idpersonalmod;
		
		this.fechahoramod = fechahoramod;
		
		this.estatusmod = estatusmod;
		
	}
	public void setIdsolicitud_comprobacion(int idsolicitud_comprobacion){
		this.idsolicitud_comprobacion = idsolicitud_comprobacion; 
	}
	public void setFolio_solicitud(String folio_solicitud){
		this.folio_solicitud = folio_solicitud; 
	}
	public void setIdpersonal(int idpersonal){
		this.idpersonal = idpersonal; 
	}
	public void setFechareg(java.util.Date fechareg){
		this.fechareg = fechareg; 
	}
	public void setHorareg(java.util.Date horareg){
		this.horareg = horareg; 
	}
	public void setEstatus_solicitud(int estatus_solicitud){
		this.estatus_solicitud = estatus_solicitud; 
	}
	public void setMotivo_viaje(String motivo_viaje){
		this.motivo_viaje = motivo_viaje; 
	}
	public void setLugares_visitados(String lugares_visitados){
		this.lugares_visitados = lugares_visitados; 
	}
	public void setFecha_salida(java.util.Date fecha_salida){
		this.fecha_salida = fecha_salida; 
	}
	public void setHora_salida(java.util.Date hora_salida){
		this.hora_salida = hora_salida; 
	}
	public void setFecha_regreso(java.util.Date fecha_regreso){
		this.fecha_regreso = fecha_regreso; 
	}
	public void setHora_regreso(java.util.Date hora_regreso){
		this.hora_regreso = hora_regreso; 
	}
	public void setCliente_empresa_visitada(String cliente_empresa_visitada){
		this.cliente_empresa_visitada = cliente_empresa_visitada; 
	}
	public void setObservaciones_solicitud(String observaciones_solicitud){
		this.observaciones_solicitud = observaciones_solicitud; 
	}
	public void setIdpersonalmod(int idpersonalmod){
		this.idpersonalmod = idpersonalmod; 
	}
	public void setFechahoramod(java.util.Date fechahoramod){
		this.fechahoramod = fechahoramod; 
	}
	public void setEstatusmod(int estatusmod){
		this.estatusmod = estatusmod; 
	}
	public void setTipo_documento(int tipo_documento){
		this.tipo_documento = tipo_documento; 
	}
	public int getIdsolicitud_comprobacion(){
		return this.idsolicitud_comprobacion; 
	}
	public String getFolio_solicitud(){
         // Maps null to "", as the other String getters here do. A field explicitly set to ""
         // therefore reads the same as one never set, and the difference cannot be seen through
         // the getter.
         if (this.folio_solicitud == null) {
                return "";
        }
        return this.folio_solicitud; 
	}
	public int getIdpersonal(){
		return this.idpersonal; 
	}
	/**
	 * Returns the stored reference unchanged, so the result is null until setFechareg runs; no
	 * fallback date is put in its place.
	 */
	public java.util.Date getFechareg(){
		return this.fechareg; 
	}
	public java.util.Date getHorareg(){
		return this.horareg; 
	}
	public int getEstatus_solicitud(){
		return this.estatus_solicitud; 
	}
	public String getMotivo_viaje(){
         if (this.motivo_viaje == null) {
                return "";
        }
        return this.motivo_viaje; 
	}
	public String getLugares_visitados(){
         if (this.lugares_visitados == null) {
                return "";
        }
        return this.lugares_visitados; 
	}
	public java.util.Date getFecha_salida(){
		return this.fecha_salida; 
	}
	public java.util.Date getHora_salida(){
		return this.hora_salida; 
	}
	public java.util.Date getFecha_regreso(){
		return this.fecha_regreso; 
	}
	public java.util.Date getHora_regreso(){
		return this.hora_regreso; 
	}
	public String getCliente_empresa_visitada(){
         if (this.cliente_empresa_visitada == null) {
                return "";
        }
        return this.cliente_empresa_visitada; 
	}
	public String getObservaciones_solicitud(){
         if (this.observaciones_solicitud == null) {
                return "";
        }
        return this.observaciones_solicitud; 
	}
	public int getIdpersonalmod(){
		return this.idpersonalmod; 
	}
	public java.util.Date getFechahoramod(){
		return this.fechahoramod; 
	}
	public int getEstatusmod(){
		return this.estatusmod; 
	}
	/**
	 * No constructor sets tipo_documento, so it reads 0 unless setTipo_documento was called.
	 */
	public int getTipo_documento(){
		return this.tipo_documento; 
	}
}
