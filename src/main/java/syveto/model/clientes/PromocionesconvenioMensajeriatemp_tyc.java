/*
 * Holds every field of PromocionesconvenioMensajeria_tyc plus three more: idpersonalmod, fecha and
 * hora. That makes twenty-four values. The four-argument constructor fills idconvenio,
 * versionconv, idpromocion and idpersonalmod, and all other fields keep their defaults of 0, 0.0
 * or null until a setter runs. Setters store values as given, without validation. Only the String
 * getters substitute a value, turning null into an empty string.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

public class PromocionesconvenioMensajeriatemp_tyc implements GenericModel {

	private  int idconvenio;
	private  int versionconv;
	private  int idpromocion;
	private  int idcategoria;
	private  int idempaque;
	/**
	 * contiene and observaciones can hold null because their setters accept it. Only getContiene
	 * and getObservaciones hide this, by mapping null to the empty string.
	 */
	private  String contiene;
	private  int tipopromocionconv;
	/**
	 * The minimum and maximum pairs for piezas and peso are separate fields with no ordering
	 * check. A minimum larger than its maximum is kept unchanged.
	 */
	private  int minimopiezas;
	private  int maximopiezas;
	private  double minimopeso;
	private  double maximopeso;
	private  int idtipounidad;
	private  int estatus;
	/**
	 * idpersonal and idpersonalmod are two distinct fields. The constructor sets idpersonalmod
	 * only, so idpersonal stays 0 until setIdpersonal runs.
	 */
	private  int idpersonal;
	/**
	 * The four Date fields (fechamod, horamod, fecha, hora) are null until set. Their getters
	 * return the very objects the setters received.
	 */
	private  java.util.Date fechamod;
	private  java.util.Date horamod;
	private  int tiporecorrido;
	private  int esquimico;
	private  int aplicaempaques;
	private  int idpromocionreemplazo;
	private  String observaciones;
	private  int idpersonalmod;
	private  java.util.Date fecha;
	private  java.util.Date hora;

	public PromocionesconvenioMensajeriatemp_tyc() {
	}
	
	
	/**
	 * this() runs the empty constructor, which sets nothing. After this constructor only the four
	 * given ints differ from their defaults.
	 */
	public PromocionesconvenioMensajeriatemp_tyc(int idconvenio, int versionconv, int idpromocion, int idpersonalmod) {
		this();
		this.idconvenio = idconvenio;
		this.versionconv = versionconv;
		this.idpromocion = idpromocion;
		this.idpersonalmod = idpersonalmod;
	}


	
	public void setIdconvenio(int idconvenio) {
		this.idconvenio=idconvenio;
	}

	public void setVersionconv(int versionconv) {
		this.versionconv=versionconv;
	}

	public void setIdpromocion(int idpromocion) {
		this.idpromocion=idpromocion;
	}

	public void setIdcategoria(int idcategoria) {
		this.idcategoria=idcategoria;
	}

	public void setIdempaque(int idempaque) {
		this.idempaque=idempaque;
	}

	public void setContiene(String contiene) {
		this.contiene=contiene;
	}

	public void setTipopromocionconv(int tipopromocionconv) {
		this.tipopromocionconv=tipopromocionconv;
	}

	public void setMinimopiezas(int minimopiezas) {
		this.minimopiezas=minimopiezas;
	}

	public void setMaximopiezas(int maximopiezas) {
		this.maximopiezas=maximopiezas;
	}

	public void setMinimopeso(double minimopeso) {
		this.minimopeso=minimopeso;
	}

	public void setMaximopeso(double maximopeso) {
		this.maximopeso=maximopeso;
	}

	public void setIdtipounidad(int idtipounidad) {
		this.idtipounidad=idtipounidad;
	}

	public void setEstatus(int estatus) {
		this.estatus=estatus;
	}

	public void setIdpersonal(int idpersonal) {
		this.idpersonal=idpersonal;
	}

	public void setFechamod(java.util.Date fechamod) {
		this.fechamod=fechamod;
	}

	public void setHoramod(java.util.Date horamod) {
		this.horamod=horamod;
	}

	public void setTiporecorrido(int tiporecorrido) {
		this.tiporecorrido=tiporecorrido;
	}

	public void setEsquimico(int esquimico) {
		this.esquimico=esquimico;
	}

	public void setAplicaempaques(int aplicaempaques) {
		this.aplicaempaques=aplicaempaques;
	}

	public void setIdpromocionreemplazo(int idpromocionreemplazo) {
		this.idpromocionreemplazo=idpromocionreemplazo;
	}

	public void setObservaciones(String observaciones) {
		this.observaciones=observaciones;
	}

	public void setIdpersonalmod(int idpersonalmod) {
		this.idpersonalmod=idpersonalmod;
	}

	public void setFecha(java.util.Date fecha) {
		this.fecha=fecha;
	}

	public void setHora(java.util.Date hora) {
		this.hora=hora;
	}

	
	public int getIdconvenio() {
		return idconvenio;
	}
	public int getVersionconv() {
		return versionconv;
	}
	public int getIdpromocion() {
		return idpromocion;
	}
	public int getIdcategoria() {
		return idcategoria;
	}
	public int getIdempaque() {
		return idempaque;
	}
	public String getContiene() {
		// Returns an empty string when contiene is null. For example, a record built by the
		// constructor alone gives an empty string here, not null.
		if(contiene==null)
		{
			return "";
		}
		return contiene;
	}
	public int getTipopromocionconv() {
		return tipopromocionconv;
	}
	public int getMinimopiezas() {
		return minimopiezas;
	}
	public int getMaximopiezas() {
		return maximopiezas;
	}
	public double getMinimopeso() {
		return minimopeso;
	}
	public double getMaximopeso() {
		return maximopeso;
	}
	public int getIdtipounidad() {
		return idtipounidad;
	}
	public int getEstatus() {
		return estatus;
	}
	public int getIdpersonal() {
		return idpersonal;
	}
	public java.util.Date getFechamod() {
		return fechamod;
	}
	public java.util.Date getHoramod() {
		return horamod;
	}
	public int getTiporecorrido() {
		return tiporecorrido;
	}
	public int getEsquimico() {
		return esquimico;
	}
	public int getAplicaempaques() {
		return aplicaempaques;
	}
	public int getIdpromocionreemplazo() {
		return idpromocionreemplazo;
	}
	public String getObservaciones() {
		// Uses the same null-to-empty rule as getContiene, so callers never receive null from this
		// getter.
		if(observaciones==null)
		{
			return "";
		}
		return observaciones;
	}
	public int getIdpersonalmod() {
		return idpersonalmod;
	}
	public java.util.Date getFecha() {
		return fecha;
	}
	public java.util.Date getHora() {
		return hora;
	}
}
