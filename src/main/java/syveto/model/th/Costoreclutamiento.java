/*
 * Holds one record of numeric values in private double fields, most of them grouped by name with a
 * matching tot field, plus an overall total. Every setter assigns its argument unchanged, and no
 * method sums, checks or recalculates anything. A component and its tot, and the tot fields and
 * total, therefore agree only if the caller keeps them in step. The three String getters return ""
 * in place of null. The Date getters return the stored object or null.
 */
package syveto.model.th;

import syveto.core.GenericModel;

import java.util.Date;

public class Costoreclutamiento implements GenericModel
{	
	/**
	 * The two-argument constructor fills in both keys. The no-argument constructor leaves both at
	 * 0 until their setters run.
	 */
	private long idcostoreclutamiento;
	private long idsolicitud;
	/**
	 * Stored as given. Changing any component or tot field never updates this value, so after
	 * setPeriodico(100) getTotal still returns whatever was stored before.
	 */
	private double total;
	private String solicitante;
	private String vobo;
	/**
	 * publicacion, periodico, bolsatrabajo, internet, interno and otro are separate inputs.
	 * especifique is the one text field in the group, and totpublicacion is its own stored value
	 * rather than their sum.
	 */
	private double publicacion;
	private double periodico;
	private double bolsatrabajo;
	private double internet;
	private double interno;
	private double otro;
	private String especifique;
	/**
	 * setPeriodico(40) and setInternet(60) leave this field at 0.0 unless setTotpublicacion(100)
	 * is also called. No method in the class ever adds them.
	 */
	private double totpublicacion;
	/**
	 * A single value paired with its own tot field. The same pattern holds for entrevistainicial,
	 * competencias, psicometricoavaluados, psicometricorevision, reportereclutamiento, expediente,
	 * presentacioncandidato, induccion and materialutilizado, and no pair is tied together by
	 * code.
	 */
	private double curriculums;
	private double totcurriculums;
	/**
	 * The citados/particular/celular triple followed by a tot field recurs for psicometrico and
	 * entrevistafinal. resolucion uses avisados in place of citados, and referencias adds
	 * investigados and solicitadas.
	 */
	private double entrevistacitados;
	private double entrevistaparticular;
	private double entrevistacelular;
	private double totentrevista;
	private double entrevistainicial;
	private double totentrevistainicial;
	private double competencias;
	private double totcompetencias;
	/**
	 * Four separate inputs followed by totreferencias. As with every group here, changing one
	 * input does not touch the tot.
	 */
	private double referenciasinvestigados;
	private double referenciassolicitadas;
	private double referenciasparticular;
	private double referenciascelular;
	private double totreferencias;
	private double psicometricocitados;
	private double psicometricoparticular;
	private double psicometricocelular;
	private double totpsicometrico;
	private double psicometricoavaluados;
	private double totpsicometricoavaluados;
	private double psicometricorevision;
	private double totpsicometricorevision;
	private double reportereclutamiento;
	private double totreportereclutamiento;
	private double expediente;
	private double totexpediente;
	private double entrevistafinalcitados;
	private double entrevistafinalparticular;
	private double entrevistafinalcelular;
	private double totentrevistafinal;
	private double presentacioncandidato;
	private double totpresentacioncandidato;
	private double resolucionavisados;
	private double resolucionparticular;
	private double resolucioncelular;
	private double totresolucion;
	private double induccion;
	private double totinduccion;
	private double materialutilizado;
	private double totmaterialutilizado;
	/**
	 * The plain noseleccionados value sits where the other groups have a citados or avisados
	 * field, and is followed by its particular, celular and tot variants.
	 */
	private double noseleccionados;
	private double noseleccionadosparticular;
	private double noseleccionadoscelular;
	private double totnoseleccionados;
	/**
	 * An int with no check; 0 until set.
	 */
	private int registradopor;
	/**
	 * The date and the time of the same change live in two separate Date objects, and nothing
	 * keeps them consistent with each other.
	 */
	private Date fechamod;
	private Date horamod;
	
	/**
	 * Every double starts at 0.0, registradopor at 0, and the Strings and Dates at null.
	 */
	public Costoreclutamiento()
	{
		
	}
	
	/**
	 * Runs the empty no-argument constructor first, then stores the two keys in that order.
	 * Neither key is checked, so 0 or negative values are accepted.
	 */
	public Costoreclutamiento(long idcostoreclutamiento, long idsolicitud)
	{
		this();
		this.idcostoreclutamiento = idcostoreclutamiento;
		this.idsolicitud = idsolicitud;
	}

	public void setIdcostoreclutamiento(long idcostoreclutamiento) {
		this.idcostoreclutamiento = idcostoreclutamiento;
	}

	public void setIdsolicitud(long idsolicitud) {
		this.idsolicitud = idsolicitud;
	}

	/**
	 * Accepts any double, including negatives, NaN and infinities. A stored NaN makes any sum that
	 * includes it NaN, and NaN compares unequal even to itself.
	 */
	public void setTotal(double total) {
		this.total = total;
	}

	/**
	 * A null may be stored here, but getSolicitante hides it.
	 */
	public void setSolicitante(String solicitante) {
		this.solicitante = solicitante;
	}

	public void setVobo(String vobo) {
		this.vobo = vobo;
	}

	/**
	 * Like every numeric setter in this class, it only assigns, with no rounding. 19.999 stays
	 * 19.999 rather than becoming 20.00.
	 */
	public void setPublicacion(double publicacion) {
		this.publicacion = publicacion;
	}

	public void setPeriodico(double periodico) {
		this.periodico = periodico;
	}

	public void setBolsatrabajo(double bolsatrabajo) {
		this.bolsatrabajo = bolsatrabajo;
	}

	public void setInternet(double internet) {
		this.internet = internet;
	}

	public void setInterno(double interno) {
		this.interno = interno;
	}

	public void setOtro(double otro) {
		this.otro = otro;
	}

	/**
	 * Accepts null or any text, with no length limit applied here.
	 */
	public void setEspecifique(String especifique) {
		this.especifique = especifique;
	}

	/**
	 * Call this alongside the group's component setters if the two are meant to agree; the class
	 * does not do it for you.
	 */
	public void setTotpublicacion(double totpublicacion) {
		this.totpublicacion = totpublicacion;
	}

	public void setCurriculums(double curriculums) {
		this.curriculums = curriculums;
	}

	public void setTotcurriculums(double totcurriculums) {
		this.totcurriculums = totcurriculums;
	}

	public void setEntrevistacitados(double entrevistacitados) {
		this.entrevistacitados = entrevistacitados;
	}

	public void setEntrevistaparticular(double entrevistaparticular) {
		this.entrevistaparticular = entrevistaparticular;
	}

	public void setEntrevistacelular(double entrevistacelular) {
		this.entrevistacelular = entrevistacelular;
	}

	public void setTotentrevista(double totentrevista) {
		this.totentrevista = totentrevista;
	}

	public void setEntrevistainicial(double entrevistainicial) {
		this.entrevistainicial = entrevistainicial;
	}

	public void setTotentrevistainicial(double totentrevistainicial) {
		this.totentrevistainicial = totentrevistainicial;
	}

	public void setCompetencias(double competencias) {
		this.competencias = competencias;
	}

	public void setTotcompetencias(double totcompetencias) {
		this.totcompetencias = totcompetencias;
	}

	public void setReferenciasinvestigados(double referenciasinvestigados) {
		this.referenciasinvestigados = referenciasinvestigados;
	}

	public void setReferenciassolicitadas(double referenciassolicitadas) {
		this.referenciassolicitadas = referenciassolicitadas;
	}

	public void setReferenciasparticular(double referenciasparticular) {
		this.referenciasparticular = referenciasparticular;
	}

	public void setReferenciascelular(double referenciascelular) {
		this.referenciascelular = referenciascelular;
	}

	/**
	 * The same holds for each tot setter: the value is whatever the caller supplies.
	 */
	public void setTotreferencias(double totreferencias) {
		this.totreferencias = totreferencias;
	}

	public void setPsicometricocitados(double psicometricocitados) {
		this.psicometricocitados = psicometricocitados;
	}

	public void setPsicometricoparticular(double psicometricoparticular) {
		this.psicometricoparticular = psicometricoparticular;
	}

	public void setPsicometricocelular(double psicometricocelular) {
		this.psicometricocelular = psicometricocelular;
	}

	public void setTotpsicometrico(double totpsicometrico) {
		this.totpsicometrico = totpsicometrico;
	}

	public void setPsicometricoavaluados(double psicometricoavaluados) {
		this.psicometricoavaluados = psicometricoavaluados;
	}

	public void setTotpsicometricoavaluados(double totpsicometricoavaluados) {
		this.totpsicometricoavaluados = totpsicometricoavaluados;
	}

	public void setPsicometricorevision(double psicometricorevision) {
		this.psicometricorevision = psicometricorevision;
	}

	public void setTotpsicometricorevision(double totpsicometricorevision) {
		this.totpsicometricorevision = totpsicometricorevision;
	}

	public void setReportereclutamiento(double reportereclutamiento) {
		this.reportereclutamiento = reportereclutamiento;
	}

	public void setTotreportereclutamiento(double totreportereclutamiento) {
		this.totreportereclutamiento = totreportereclutamiento;
	}

	public void setExpediente(double expediente) {
		this.expediente = expediente;
	}

	public void setTotexpediente(double totexpediente) {
		this.totexpediente = totexpediente;
	}

	public void setEntrevistafinalcitados(double entrevistafinalcitados) {
		this.entrevistafinalcitados = entrevistafinalcitados;
	}

	public void setEntrevistafinalparticular(double entrevistafinalparticular) {
		this.entrevistafinalparticular = entrevistafinalparticular;
	}

	public void setEntrevistafinalcelular(double entrevistafinalcelular) {
		this.entrevistafinalcelular = entrevistafinalcelular;
	}

	public void setTotentrevistafinal(double totentrevistafinal) {
		this.totentrevistafinal = totentrevistafinal;
	}

	public void setPresentacioncandidato(double presentacioncandidato) {
		this.presentacioncandidato = presentacioncandidato;
	}

	public void setTotpresentacioncandidato(double totpresentacioncandidato) {
		this.totpresentacioncandidato = totpresentacioncandidato;
	}

	public void setResolucionavisados(double resolucionavisados) {
		this.resolucionavisados = resolucionavisados;
	}

	public void setResolucionparticular(double resolucionparticular) {
		this.resolucionparticular = resolucionparticular;
	}

	public void setResolucioncelular(double resolucioncelular) {
		this.resolucioncelular = resolucioncelular;
	}

	public void setTotresolucion(double totresolucion) {
		this.totresolucion = totresolucion;
	}

	public void setInduccion(double induccion) {
		this.induccion = induccion;
	}

	public void setTotinduccion(double totinduccion) {
		this.totinduccion = totinduccion;
	}

	public void setMaterialutilizado(double materialutilizado) {
		this.materialutilizado = materialutilizado;
	}

	public void setTotmaterialutilizado(double totmaterialutilizado) {
		this.totmaterialutilizado = totmaterialutilizado;
	}

	public void setNoseleccionados(double noseleccionados) {
		this.noseleccionados = noseleccionados;
	}

	public void setNoseleccionadosparticular(double noseleccionadosparticular) {
		this.noseleccionadosparticular = noseleccionadosparticular;
	}

	public void setNoseleccionadoscelular(double noseleccionadoscelular) {
		this.noseleccionadoscelular = noseleccionadoscelular;
	}

	public void setTotnoseleccionados(double totnoseleccionados) {
		this.totnoseleccionados = totnoseleccionados;
	}

	/**
	 * Any int is stored; the class does not look it up or validate it.
	 */
	public void setRegistradopor(int registradopor) {
		this.registradopor = registradopor;
	}

	/**
	 * Stores the reference passed in, so the caller and this record share one mutable Date.
	 */
	public void setFechamod(Date fechamod) {
		this.fechamod = fechamod;
	}

	public void setHoramod(Date horamod) {
		this.horamod = horamod;
	}

	public long getIdcostoreclutamiento() {
		return idcostoreclutamiento;
	}

	public long getIdsolicitud() {
		return idsolicitud;
	}

	/**
	 * Returns exactly what setTotal last stored, or 0.0, and computes nothing.
	 */
	public double getTotal() {
		return total;
	}

	/**
	 * A stored null comes back as "", so callers can call methods on the result without a null
	 * check. An empty and an unset value look the same.
	 */
	public String getSolicitante() {
		if(solicitante == null)
			return "";
		return solicitante;
	}

	public String getVobo() {
		if(vobo == null)
			return "";
		return vobo;
	}

	public double getPublicacion() {
		return publicacion;
	}

	public double getPeriodico() {
		return periodico;
	}

	public double getBolsatrabajo() {
		return bolsatrabajo;
	}

	public double getInternet() {
		return internet;
	}

	public double getInterno() {
		return interno;
	}

	public double getOtro() {
		return otro;
	}

	/**
	 * Same null-to-"" mapping as the other two String getters.
	 */
	public String getEspecifique() {
		if(especifique == null)
			return "";
		return especifique;
	}

	/**
	 * Reads the stored field, not a sum. It can differ from publicacion + periodico + bolsatrabajo
	 * + internet + interno + otro.
	 */
	public double getTotpublicacion() {
		return totpublicacion;
	}

	public double getCurriculums() {
		return curriculums;
	}

	public double getTotcurriculums() {
		return totcurriculums;
	}

	public double getEntrevistacitados() {
		return entrevistacitados;
	}

	public double getEntrevistaparticular() {
		return entrevistaparticular;
	}

	public double getEntrevistacelular() {
		return entrevistacelular;
	}

	public double getTotentrevista() {
		return totentrevista;
	}

	public double getEntrevistainicial() {
		return entrevistainicial;
	}

	public double getTotentrevistainicial() {
		return totentrevistainicial;
	}

	public double getCompetencias() {
		return competencias;
	}

	public double getTotcompetencias() {
		return totcompetencias;
	}

	public double getReferenciasinvestigados() {
		return referenciasinvestigados;
	}

	public double getReferenciassolicitadas() {
		return referenciassolicitadas;
	}

	public double getReferenciasparticular() {
		return referenciasparticular;
	}

	public double getReferenciascelular() {
		return referenciascelular;
	}

	public double getTotreferencias() {
		return totreferencias;
	}

	public double getPsicometricocitados() {
		return psicometricocitados;
	}

	public double getPsicometricoparticular() {
		return psicometricoparticular;
	}

	public double getPsicometricocelular() {
		return psicometricocelular;
	}

	public double getTotpsicometrico() {
		return totpsicometrico;
	}

	public double getPsicometricoavaluados() {
		return psicometricoavaluados;
	}

	public double getTotpsicometricoavaluados() {
		return totpsicometricoavaluados;
	}

	public double getPsicometricorevision() {
		return psicometricorevision;
	}

	public double getTotpsicometricorevision() {
		return totpsicometricorevision;
	}

	public double getReportereclutamiento() {
		return reportereclutamiento;
	}

	public double getTotreportereclutamiento() {
		return totreportereclutamiento;
	}

	public double getExpediente() {
		return expediente;
	}

	public double getTotexpediente() {
		return totexpediente;
	}

	public double getEntrevistafinalcitados() {
		return entrevistafinalcitados;
	}

	public double getEntrevistafinalparticular() {
		return entrevistafinalparticular;
	}

	public double getEntrevistafinalcelular() {
		return entrevistafinalcelular;
	}

	public double getTotentrevistafinal() {
		return totentrevistafinal;
	}

	public double getPresentacioncandidato() {
		return presentacioncandidato;
	}

	public double getTotpresentacioncandidato() {
		return totpresentacioncandidato;
	}

	public double getResolucionavisados() {
		return resolucionavisados;
	}

	public double getResolucionparticular() {
		return resolucionparticular;
	}

	public double getResolucioncelular() {
		return resolucioncelular;
	}

	public double getTotresolucion() {
		return totresolucion;
	}

	public double getInduccion() {
		return induccion;
	}

	public double getTotinduccion() {
		return totinduccion;
	}

	public double getMaterialutilizado() {
		return materialutilizado;
	}

	public double getTotmaterialutilizado() {
		return totmaterialutilizado;
	}

	public double getNoseleccionados() {
		return noseleccionados;
	}

	public double getNoseleccionadosparticular() {
		return noseleccionadosparticular;
	}

	public double getNoseleccionadoscelular() {
		return noseleccionadoscelular;
	}

	public double getTotnoseleccionados() {
		return totnoseleccionados;
	}

	/**
	 * Returns 0 if never set, the same as an explicit setRegistradopor(0).
	 */
	public int getRegistradopor() {
		return registradopor;
	}

	/**
	 * Hands back the stored Date itself. Changing it with setTime alters this record, and the
	 * result is null if never set.
	 */
	public Date getFechamod() {
		return fechamod;
	}

	public Date getHoramod() {
		return horamod;
	}

}
