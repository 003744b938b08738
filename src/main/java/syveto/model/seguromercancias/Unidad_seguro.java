/*
 * Holds one record as plain fields with setters and getters and no other logic. Every String
 * getter maps a null field to "". The eleven ints default to 0 and the four Dates to null, and
 * their getters return them unchanged. No order of setter calls is needed. The three-argument
 * constructor presets the two ids and idoficinadocpen, and everything else stays at its default.
 */
package syveto.model.seguromercancias;

import syveto.core.GenericModel;

import java.util.Date;

public class Unidad_seguro implements GenericModel
{
	/**
	 * Each of these ints reads 0 until set, and no range or relationship between them is checked.
	 */
	private int idunidad_seguro, idsolicitud_seguro,idtipounidad,idunidad, idoperador, estatustelefono, estatusgps,idpersonal,idmotivo,idcatalogo_viajes,custodiainterna;
	/**
	 * These eight Strings may hold null internally, but their getters never expose null and return
	 * "" instead.
	 */
	private String idoficinadocpen, noeconomico, noremolque, telefono, telefonocustodia,tramo,nombrecustodia,idoficinacustodia;
	/**
	 * Modification and departure each keep their date and time as separate Date objects, and
	 * nothing derives one from the other.
	 */
	private Date fechamod,horamod,fechasalida,horasalida;
	
	public Unidad_seguro() { }

	/**
	 * Runs the empty no-argument constructor, then assigns three fields. A null idoficinadocpen is
	 * accepted and later read back as "" by getIdoficinadocpen.
	 */
	public Unidad_seguro(int idunidad_seguro,int idsolicitud_seguro, String idoficinadocpen) 
	{
		this();
		this.idunidad_seguro = idunidad_seguro;
		this.idsolicitud_seguro = idsolicitud_seguro;
		this.idoficinadocpen = idoficinadocpen;
	}

	public void setIdunidad_seguro(int idunidad_seguro) {
		this.idunidad_seguro = idunidad_seguro;
	}

	public void setIdsolicitud_seguro(int idsolicitud_seguro) {
		this.idsolicitud_seguro = idsolicitud_seguro;
	}

	public void setIdoficinadocpen(String idoficinadocpen) {
		this.idoficinadocpen = idoficinadocpen;
	}

	public void setNoeconomico(String noeconomico) {
		this.noeconomico = noeconomico;
	}

	public void setIdunidad(int idunidad) {
		this.idunidad = idunidad;
	}

	public void setIdtipounidad(int idtipounidad) {
		this.idtipounidad = idtipounidad;
	}

	public void setNoremolque(String noremolque) {
		this.noremolque = noremolque;
	}

	public void setIdoperador(int idoperador) {
		this.idoperador = idoperador;
	}

	public void setTelefono(String telefono) {
		this.telefono = telefono;
	}

	public void setEstatustelefono(int estatustelefono) {
		this.estatustelefono = estatustelefono;
	}

	public void setEstatusgps(int estatusgps) {
		this.estatusgps = estatusgps;
	}

	public void setIdcatalogo_viajes(int idcatalogo_viajes) {
		this.idcatalogo_viajes = idcatalogo_viajes;
	}

	public void setFechasalida(Date fechasalida) {
		this.fechasalida = fechasalida;
	}

	public void setHorasalida(Date horasalida) {
		this.horasalida = horasalida;
	}

	public void setCustodiainterna(int custodiainterna) {
		this.custodiainterna = custodiainterna;
	}

	public void setNombrecustodia(String nombrecustodia) {
		this.nombrecustodia = nombrecustodia;
	}

	public void setTelefonocustodia(String telefonocustodia) {
		this.telefonocustodia = telefonocustodia;
	}

	public void setTramo(String tramo) {
		this.tramo = tramo;
	}

	public void setIdoficinacustodia(String idoficinacustodia) {
		this.idoficinacustodia = idoficinacustodia;
	}

	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}

	public void setFechamod(Date fechamod) {
		this.fechamod = fechamod;
	}

	public void setHoramod(Date horamod) {
		this.horamod = horamod;
	}

	public void setIdmotivo(int idmotivo) {
		this.idmotivo = idmotivo;
	}

	public int getIdunidad_seguro() {
		return idunidad_seguro;
	}

	public int getIdsolicitud_seguro() {
		return idsolicitud_seguro;
	}

	public String getIdoficinadocpen() {
		// Substitutes "" for null, so both new Unidad_seguro() and new Unidad_seguro(1, 2, null)
		// give "" here.
		return idoficinadocpen==null?"":idoficinadocpen;
	}

	public String getNoeconomico() {
		return noeconomico==null?"":noeconomico;
	}

	public int getIdunidad() {
		return idunidad;
	}

	public int getIdtipounidad() {
		return idtipounidad;
	}

	public String getNoremolque() {
		return noremolque==null?"":noremolque;
	}

	public int getIdoperador() {
		return idoperador;
	}

	public String getTelefono() {
		return telefono==null?"":telefono;
	}

	public int getEstatustelefono() {
		return estatustelefono;
	}

	public int getEstatusgps() {
		return estatusgps;
	}

	public int getIdcatalogo_viajes() {
		return idcatalogo_viajes;
	}

	public Date getFechasalida() {
		// Returns the same Date object given to setFechasalida, or null if it was never set.
		// Changes made to that object through either reference are visible in both places.
		return fechasalida;
	}

	public Date getHorasalida() {
		return horasalida;
	}

	public int getCustodiainterna() {
		return custodiainterna;
	}

	public String getNombrecustodia() {
		return nombrecustodia==null?"":nombrecustodia;
	}

	public String getTelefonocustodia() {
		return telefonocustodia==null?"":telefonocustodia;
	}

	public String getTramo() {
		return tramo==null?"":tramo;
	}

	public String getIdoficinacustodia() {
		return idoficinacustodia==null?"":idoficinacustodia;
	}

	public int getIdpersonal() {
		return idpersonal;
	}

	public Date getFechamod() {
		return fechamod;
	}

	public Date getHoramod() {
		return horamod;
	}

	public int getIdmotivo() {
		return idmotivo;
	}

	

}
