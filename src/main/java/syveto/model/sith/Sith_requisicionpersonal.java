/*
 * Carries one request record as mutable state with no behavior beyond storage. The constructor
 * fills only id_requisicion, setters keep their arguments unchecked, and getters return them.
 * Every String getter substitutes "" for null, while the int fields read 0 until set; for example,
 * on a new instance getEstatus_autorizacion returns 0 and getMotivo_rechazo returns "".
 */
package syveto.model.sith;

import syveto.core.GenericModel;

public class Sith_requisicionpersonal implements GenericModel {

	private int id_requisicion;
	/**
	 * folio is an int, so leading zeros cannot be kept: 00123 is stored as 123.
	 */
	private int folio;
	private String email;
	/**
	 * sexo is an int code, and its setter accepts any value, negatives included.
	 */
	private int sexo;
	private int id_puesto;
	private String puesto_solicitado;
	/**
	 * edad_ini and edad_fin are set independently and neither setter compares them, so a pair such
	 * as 40 and 25 is kept as given.
	 */
	private int edad_ini;
	private int edad_fin;
	private String horario;
	private int id_edo_civil;
	private String tipo_cambio;
	private int tipo_convocatoria;
	/**
	 * id_sustituye is a String even though id_puesto is an int, so an unset value reads "" rather
	 * than 0.
	 */
	private String id_sustituye;
	private String puesto_nuevo;
	private String observaciones;
	private String id_usuario_solicita;
	private int estatus_autorizacion;
	private String motivo_rechazo;
	/**
	 * All recipients sit in one String and this class does no splitting, so a value such as "a;b"
	 * comes back exactly as set.
	 */
	private String destinatariosCorreos;
	/**
	 * The last two fields use camelCase names, so their accessors are setIdOficinaPuesto,
	 * getIdOficinaPuesto and so on, unlike the underscore style of the fields above.
	 */
	private int idOficinaPuesto;
	private int estatusContratacion;
	
	public Sith_requisicionpersonal() { }
	
	public Sith_requisicionpersonal(int id_requisicion) {
		this();
		this.id_requisicion = id_requisicion;
	}
		
	public void setId_requisicion(int id_requisicion){
		this.id_requisicion = id_requisicion;
	}
		
	public void setFolio(int folio){
		this.folio = folio;
	}
		
	public void setEmail(String email){
		this.email = email;
	}
		
	public void setSexo(int sexo){
		this.sexo = sexo;
	}
		
	public void setId_puesto(int id_puesto){
		this.id_puesto = id_puesto;
	}
		
	public void setPuesto_solicitado(String puesto_solicitado){
		this.puesto_solicitado = puesto_solicitado;
	}
		
	public void setEdad_ini(int edad_ini){
		this.edad_ini = edad_ini;
	}
		
	public void setEdad_fin(int edad_fin){
		this.edad_fin = edad_fin;
	}
		
	public void setHorario(String horario){
		this.horario = horario;
	}
		
	public void setId_edo_civil(int id_edo_civil){
		this.id_edo_civil = id_edo_civil;
	}
		
	public void setTipo_cambio(String tipo_cambio){
		this.tipo_cambio = tipo_cambio;
	}
		
	public void setTipo_convocatoria(int tipo_convocatoria){
		this.tipo_convocatoria = tipo_convocatoria;
	}
		
	public void setId_sustituye(String id_sustituye){
		this.id_sustituye = id_sustituye;
	}
		
	public void setPuesto_nuevo(String puesto_nuevo){
		this.puesto_nuevo = puesto_nuevo;
	}
		
	public void setObservaciones(String observaciones){
		this.observaciones = observaciones;
	}
		
	public void setId_usuario_solicita(String id_usuario_solicita){
		this.id_usuario_solicita = id_usuario_solicita;
	}
		
	public void setEstatus_autorizacion(int estatus_autorizacion){
		this.estatus_autorizacion = estatus_autorizacion;
	}
		
	public void setMotivo_rechazo(String motivo_rechazo){
		this.motivo_rechazo = motivo_rechazo;
	}
		
	public void setDestinatariosCorreos(String destinatariosCorreos){
		this.destinatariosCorreos = destinatariosCorreos;
	}
		
	public void setIdOficinaPuesto(int idOficinaPuesto){
		this.idOficinaPuesto = idOficinaPuesto;
	}
		
	public void setEstatusContratacion(int estatusContratacion){
		this.estatusContratacion = estatusContratacion;
	}
		
	public int getId_requisicion(){
		return this.id_requisicion;
	}
		
	public int getFolio(){
		return this.folio;
	}
		
	public String getEmail(){
		if(this.email == null) return ""; // Solo para strings
		return this.email;
	}
		
	public int getSexo(){
		return this.sexo;
	}
		
	public int getId_puesto(){
		return this.id_puesto;
	}
		
	public String getPuesto_solicitado(){
		if(this.puesto_solicitado == null) return ""; // Solo para strings
		return this.puesto_solicitado;
	}
		
	public int getEdad_ini(){
		return this.edad_ini;
	}
		
	public int getEdad_fin(){
		return this.edad_fin;
	}
		
	public String getHorario(){
		if(this.horario == null) return ""; // Solo para strings
		return this.horario;
	}
		
	public int getId_edo_civil(){
		return this.id_edo_civil;
	}
		
	public String getTipo_cambio(){
		if(this.tipo_cambio == null) return ""; // Solo para strings
		return this.tipo_cambio;
	}
		
	public int getTipo_convocatoria(){
		return this.tipo_convocatoria;
	}
		
	public String getId_sustituye(){
		if(this.id_sustituye == null) return ""; // Solo para strings
		return this.id_sustituye;
	}
		
	public String getPuesto_nuevo(){
		if(this.puesto_nuevo == null) return ""; // Solo para strings
		return this.puesto_nuevo;
	}
		
	public String getObservaciones(){
		if(this.observaciones == null) return ""; // Solo para strings
		return this.observaciones;
	}
		
	public String getId_usuario_solicita(){
		if(this.id_usuario_solicita == null) return ""; // Solo para strings
		return this.id_usuario_solicita;
	}
		
	public int getEstatus_autorizacion(){
		return this.estatus_autorizacion;
	}
		
	/**
	 * An unset motivo_rechazo reads as "", so an empty result does not show whether the field was
	 * ever set.
	 */
	public String getMotivo_rechazo(){
		if(this.motivo_rechazo == null) return ""; // Solo para strings
		return this.motivo_rechazo;
	}
		
	public String getDestinatariosCorreos(){
		if(this.destinatariosCorreos == null) return ""; // Solo para strings
		return this.destinatariosCorreos;
	}
		
	public int getIdOficinaPuesto(){
		return this.idOficinaPuesto;
	}
		
	public int getEstatusContratacion(){
		return this.estatusContratacion;
	}
		
}
