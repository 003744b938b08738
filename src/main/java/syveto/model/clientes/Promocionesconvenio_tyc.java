/*
 * Holds the same twenty-one values as PromocionesconvenioMensajeria_tyc: int keys and codes,
 * weight bounds as doubles, two Strings and two Dates. The three-argument constructor fills
 * idconvenio, versionconv and idpromocion only, and every other field keeps its default of 0, 0.0
 * or null until its setter runs. Each setter stores its argument directly, with no checks.
 * getContiene and getObservaciones return an empty string in place of null, while the Date getters
 * can return null.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

public class Promocionesconvenio_tyc implements GenericModel {

	private  int idconvenio;
	private  int versionconv;
	private  int idpromocion;
	private  int idcategoria;
	private  int idempaque;
	/**
	 * The String setters accept null, so these fields can hold it. Only the two String getters map
	 * it to an empty string.
	 */
	private  String contiene;
	private  int tipopromocionconv;
	/**
	 * The piezas bounds and the peso bounds are independent fields. A minimum of 10 with a maximum
	 * of 5 is accepted and stored as given.
	 */
	private  int minimopiezas;
	private  int maximopiezas;
	private  double minimopeso;
	private  double maximopeso;
	private  int idtipounidad;
	private  int estatus;
	private  int idpersonal;
	/**
	 * fechamod and horamod are null until set. The getters return the same Date objects the
	 * setters received, not copies.
	 */
	private  java.util.Date fechamod;
	private  java.util.Date horamod;
	private  int tiporecorrido;
	private  int esquimico;
	private  int aplicaempaques;
	private  int idpromocionreemplazo;
	private  String observaciones;
	

	public Promocionesconvenio_tyc() {
	}
	
	
	/**
	 * this() runs the empty constructor, which sets nothing, so apart from the three keys every
	 * field holds its default afterwards.
	 */
	public Promocionesconvenio_tyc(int idconvenio, int versionconv, int idpromocion) {
		this();
		this.idconvenio = idconvenio;
		this.versionconv = versionconv;
		this.idpromocion = idpromocion;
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
		// A null contiene reads back as an empty string, so callers can use the result without a
		// null test.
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
		// Uses the same null-to-empty mapping as getContiene.
		if(observaciones==null)
		{
			return "";
		}
		return observaciones;
	}
}
