package syveto.model.th;

import syveto.core.GenericModel;

import java.util.Date;

//@table:actividadcosto
public class Actividadcosto implements GenericModel {

	//00 @fields:01 Campo PRIMARIO para engistros en actividadcosto. Determina el numero consecutivo para el registro.
	//01 @fields:00 Campo opcional para los registros en actividadcosto. Permite definir el costo telefonico del candidato.
	//02 @fields:00 Campo opcional para los registros en actividadcosto. Permite definir el costo del telefono celular.
	//03 @fields:00 Campo opcional para los registros en actividadcosto. Permite definir el costo en publicacion.
	//04 @fields:00 Campo opcional para los registros en actividadcosto. Permite definir el costo relacion a los curriculums.
	//05 @fields:00 Campo opcional para los registros en actividadcosto. Permite definir el costo de la entrevista.
	//06 @fields:00 Campo opcional para los registros en actividadcosto. Permite definir el costo de la llamada para la entrevista.
	//07 @fields:00 Campo opcional para los registros en actividadcosto. Permite definir el costo de la entrevista inicial.
	//08 @fields:00 Campo opcional para los registros en actividadcosto. Permite definir el costo relacionado a las competencias.
	//09 @fields:00 Campo opcional para los registros en actividadcosto. Permite definir el costo de las referencias.
	//10 @fields:00 Campo opcional para los registros en actividadcosto. Permite definir el costo de las llamadas de las referencias.
	//11 @fields:00 Campo opcional para los registros en actividadcosto. Permite definir el costo del psicometrico.
	//12 @fields:00 Campo opcional para los registros en actividadcosto. Permite definir el costo de las llamadas para el psicometrico.
	//13 @fields:00 Campo opcional para los registros en actividadcosto. Permite definir el costo de la aplicacion de psicometrico
	//14 @fields:00 Campo opcional para los registros en actividadcosto. Permite definir el costo del revision del psicometrico.
	//15 @fields:00 Campo opcional para los registros en actividadcosto. Permite definir el costo del reporte de reclutamiento.
	//16 @fields:00 Campo opcional para los registros en actividadcosto. Permite definir el costo del expediente.
	//17 @fields:00 Campo opcional para los registros en actividadcosto. Permite definir el costo de la entrevista final.
	//18 @fields:00 Campo opcional para los registros en actividadcosto. Permite definir el costo de las llamadas de la entrevista final.
	//19 @fields:00 Campo opcional para los registros en actividadcosto. Permite definir el costo de la presentacion del candidato.
	//20 @fields:00 Campo opcional para los registros en actividadcosto. Permite definir el costo de la decicion final del candidato.
	//21 @fields:00 Campo opcional para los registros en actividadcosto. Permite definir el costo de las llamadas sobre la decicion final del candidato.
	//22 @fields:00 Campo opcional para los registros en actividadcosto. Permite definir el costo de los no seleccionados.
	//23 @fields:00 Campo opcional para los registros en actividadcosto. Permite definir el costo de la induccion.
	//24 @fields:00 Campo opcional para los registros en actividadcosto. Permite definir el costo del material.
	//25 @fields:00 Campo opcional para los registros en actividadcosto. Permite definir el costo del sueldo de este proceso.
	//26 @fields:00 Campo opcional para los registros en actividadcosto. Permite definir el costo de la llamada de los no seleccionados.
	//27 @fields:00 Campo opcional para los registros en actividadcosto. Indica el empleado que modifico este registro.
	//28 @fields:00 Campo opcional para los registros en actividadcosto. Indica la fecha de modificación del registro.
	//29 @fields:00 Campo opcional para los registros en actividadcosto. Indica la hora de modificación del registro.
	//30 @fields:00 Campo opcional para los registros en actividadcosto. Permite definir el costo de la publicacion en un periodico.
	//31 @fields:00 Campo opcional para los registros en actividadcosto. Permite definir el costo de la publicacion en un bolsa de trabajo.
	//32 @fields:00 Campo opcional para los registros en actividadcosto. Permite definir el costo de la publicacion en internet.
	//33 @fields:00 Campo opcional para los registros en actividadcosto. Permite definir el costo de los recursos internos de recursos humanos.
	//34 @fields:00 Campo opcional para los registros en actividadcosto. Permite definir el costo de cualquier otro recurso.
	
	private int idactividadcosto;
	/**
	 * Costs are binary doubles, so adding many of them may show rounding: 0.1 + 0.2 gives
	 * 0.30000000000000004. Round totals before display or comparison.
	 */
	private double telparticular;
	private double telcelular;
	private double publicacion;
	private double curriculums;
	private double entrevista;
	private double entrevistallamadas;
	private double entrevistainicial;
	private double competencias;
	private double referencias;
	private double referenciasllamadas;
	private double psicometrico;
	private double psicometricollamadas;
	private double psicometricoaplicacion;
	private double psicometricorevision;
	private double reportereclutamiento;
	private double expediente;
	private double entrevistafinal;
	/**
	 * llamadasentrevistafinal puts "llamadas" first while the other call fields end with it
	 * (entrevistallamadas, referenciasllamadas). The accessors use the name as it stands.
	 */
	private double llamadasentrevistafinal;
	private double presentacioncandidato;
	private double resolucion;
	private double resolucionllamadas;
	private double noseleccionados;
	private double induccion;
	private double materialutilizado;
	private double sueldo;
	private double noseleccionadosllamadas;
	/**
	 * modificadopor is an int id, unlike the double costs around it. It reads 0 when never set on
	 * this object.
	 */
	private int modificadopor;
	private Date fechamod;
	private Date horamod;
	/**
	 * periodico, bolsatrabajo, internet, interno and otro come after the audit fields, matching
	 * numbers 30 to 34 of the field notes. They are not grouped with publicacion.
	 */
	private double periodico;
	private double bolsatrabajo;
	private double internet;
	private double interno;
	private double otro;
	
	/**
	 * Holds one row of actividadcosto. Every cost is a double that starts at 0.0, so an optional
	 * cost never set reads 0.0 and cannot be told apart from a real cost of zero.
	 */
	public Actividadcosto(){
	}
	
	/**
	 * Sets only the key. Every cost stays 0.0, modificadopor stays 0, and the modification date
	 * and time stay null.
	 */
	public Actividadcosto( int idactividadcosto ){
		this();
		this.idactividadcosto = idactividadcosto;
	}
	
	public void setIdactividadcosto( int idactividadcosto ){
		this.idactividadcosto = idactividadcosto;
	}
	
	public void setTelparticular( double telparticular ){
		this.telparticular = telparticular;
	}
	
	public void setTelcelular( double telcelular ){
		this.telcelular = telcelular;
	}
	
	public void setPublicacion( double publicacion ){
		this.publicacion = publicacion;
	}
	
	public void setCurriculums( double curriculums ){
		this.curriculums = curriculums;
	}
	
	public void setEntrevista( double entrevista ){
		this.entrevista = entrevista;
	}
	
	public void setEntrevistallamadas( double entrevistallamadas ){
		this.entrevistallamadas = entrevistallamadas;
	}
	
	public void setEntrevistainicial( double entrevistainicial ){
		this.entrevistainicial = entrevistainicial;
	}
	
	/**
	 * Setters store any value, including negative amounts or NaN. Nothing in this class checks a
	 * range.
	 */
	public void setCompetencias( double competencias){
		this.competencias = competencias;
	}
	
	public void setReferencias( double referencias ){
		this.referencias = referencias;
	}
	
	public void setReferenciasllamadas( double referenciasllamadas ){
		this.referenciasllamadas = referenciasllamadas;
	}
	
	public void setPsicometrico( double psicometrico ){
		this.psicometrico = psicometrico;
	}
	
	public void setPsicometricollamadas( double psicometricollamadas ){
		this.psicometricollamadas = psicometricollamadas;
	}
	
	public void setPsicometricoaplicacion( double psicometricoaplicacion){
		this.psicometricoaplicacion = psicometricoaplicacion;
	}
	
	public void setPsicometricorevision( double psicometricorevision ){
		this.psicometricorevision = psicometricorevision;
	}
	
	public void setReportereclutamiento( double reportereclutamiento ){
		this.reportereclutamiento = reportereclutamiento;
	}
	
	public void setExpediente( double expediente ){
		this.expediente = expediente;
	}
	
	public void setEntrevistafinal( double entrevistafinal ){
		this.entrevistafinal = entrevistafinal;
	}
	
	public void setLlamadasentrevistafinal( double llamadasentrevistafinal ){
		this.llamadasentrevistafinal = llamadasentrevistafinal;
	}
	
	public void setPresentacioncandidato( double presentacioncandidato ){
		this.presentacioncandidato = presentacioncandidato;
	}
	
	public void setResolucion( double resolucion ){
		this.resolucion = resolucion;
	}
	
	public void setResolucionllamadas( double resolucionllamadas ){
		this.resolucionllamadas = resolucionllamadas;
	}
	
	public void setNoseleccionados( double noseleccionados ){
		this.noseleccionados = noseleccionados;
	}

	public void setInduccion( double induccion ){
		this.induccion = induccion;
	}
	
	public void setMaterialutilizado( double materialutilizado ){
		this.materialutilizado = materialutilizado;
	}
	
	public void setSueldo( double sueldo ){
		this.sueldo = sueldo;
	}
	
	public void setNoseleccionadosllamadas( double noseleccionadosllamadas ){
		this.noseleccionadosllamadas = noseleccionadosllamadas;
	}

	public void setModificadopor( int modificadopor ){
		this.modificadopor = modificadopor;
	}
	
	/**
	 * The Date is kept by reference, so later changes to the passed object show up through
	 * getFechamod.
	 */
	public void setFechamod( Date fechamod ){
		this.fechamod = fechamod;
	}
	
	public void setHoramod( Date horamod ){
		this.horamod = horamod;
	}
	
	public void setPeriodico( double periodico ){
		this.periodico = periodico;
	}

	public void setBolsatrabajo( double bolsatrabajo ){
		this.bolsatrabajo = bolsatrabajo;
	}
	
	public void setInternet( double internet ){
		this.internet = internet;
	}
	
	public void setInterno( double interno ){
		this.interno = interno;
	}
	
	public void setOtro( double otro ){
		this.otro = otro;
	}
	
	/**
	 * Getters return the stored values unchanged. This class computes no total of the costs.
	 */
	public int getIdactividadcosto(){
		return this.idactividadcosto;
	}
	
	public double getTelparticular(){
		return this.telparticular;
	}
	
	public double getTelcelular(){
		return this.telcelular;
	}
	
	public double getPublicacion(){
		return this.publicacion;
	}
	
	public double getCurriculums(){
		return this.curriculums;
	}
	
	public double getEntrevista(){
		return this.entrevista;
	}
	
	public double getEntrevistallamadas(){
		return this.entrevistallamadas;
	}
	
	public double getEntrevistainicial(){
		return this.entrevistainicial;
	}
	
	public double getCompetencias(){
		return this.competencias;
	}
	
	public double getReferencias(){
		return this.referencias;
	}
	
	public double getReferenciasllamadas(){
		return this.referenciasllamadas;
	}
	
	public double getPsicometrico(){
		return this.psicometrico;
	}
	
	public double getPsicometricollamadas(){
		return this.psicometricollamadas;
	}
	
	public double getPsicometricoaplicacion(){
		return this.psicometricoaplicacion;
	}
	
	public double getPsicometricorevision(){
		return this.psicometricorevision;
	}
	
	public double getReportereclutamiento(){
		return this.reportereclutamiento;
	}
	
	public double getExpediente(){
		return this.expediente;
	}
	
	public double getEntrevistafinal(){
		return this.entrevistafinal;
	}
	
	public double getLlamadasentrevistafinal(){
		return this.llamadasentrevistafinal;
	}
	
	public double getPresentacioncandidato(){
		return this.presentacioncandidato;
	}
	
	public double getResolucion(){
		return this.resolucion;
	}
	
	public double getResolucionllamadas(){
		return this.resolucionllamadas;
	}
	
	public double getNoseleccionados(){
		return this.noseleccionados;
	}
	
	public double getInduccion(){
		return this.induccion;
	}
	
	public double getMaterialutilizado(){
		return this.materialutilizado;
	}
	
	public double getSueldo(){
		return this.sueldo;
	}
	
	public double getNoseleccionadosllamadas(){
		return this.noseleccionadosllamadas;
	}
	
	public int getModificadopor(){
		return this.modificadopor;
	}
	
	/**
	 * May return null, because unlike the costs the dates have no non-null default.
	 */
	public Date getFechamod(){
		return this.fechamod;
	}
	
	public Date getHoramod(){
		return this.horamod;
	}
	
	public double getPeriodico(){
		return this.periodico;
	}

	public double getBolsatrabajo(){
		return this.bolsatrabajo;
	}
	
	public double getInternet(){
		return this.internet;
	}
	
	public double getInterno(){
		return this.interno;
	}
	
	public double getOtro(){
		return this.otro;
	}
	
}
