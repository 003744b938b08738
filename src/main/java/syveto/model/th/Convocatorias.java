/*
 * Holds one record in private fields behind getters and setters, with no logic that links one
 * field to another. It implements GenericModel, as the other classes here do, so code written
 * against that type can carry it. Each setter assigns its argument as given, with no null, range
 * or format check. Each String getter turns a stored null into "". Date getters return the stored
 * object or null, and the numeric fields read 0 until they are set.
 */
package syveto.model.th;

import syveto.core.GenericModel;

import java.util.Date;

public class Convocatorias implements GenericModel
{	
	/**
	 * Set by the one-argument constructor or by setIdconvocatoria. A record built with the
	 * no-argument constructor keeps 0 here until one of those runs.
	 */
	private long idconvocatoria;				
	private long idsolicitud;						
	private String folio;							
	private Date fechasolicitud;					
	private Date fechaingreso;
	private int dias;
	private int pagocada;						
	/**
	 * Both values are primitive doubles. They hold binary approximations, so 0.1 + 0.2 stored here
	 * reads back as 0.30000000000000004, and an unset value reads 0.0 just as an explicit zero
	 * does.
	 */
	private double sueldomesuno;					
	private double sueldomesdos;					
	private String personacontratada;			
	private String perfil;
	/**
	 * cambiotemporal, cambiopermanente and cambioperfil are independent ints. The class checks no
	 * combination of them, so any mix of values can be stored.
	 */
	private int cambiotemporal;						
	private int cambiopermanente;						
	private String justificacambio;				
	/**
	 * The day and the time are kept in two separate Date fields, as are fechatermino/horatermino
	 * and fechamod/horamod. Nothing keeps a pair in step, so each half must be set on its own.
	 */
	private Date fechainicio;				
	private Date horainicio;
	private String encabezado;
	private String familiacompetencias;
	private String firmas;
	private String solicita;						
	private String vobo;							
	private String autoriza;							
	private int estatus;						
	private Date fechatermino;				
	private Date horatermino;				
	private int idpersonal;						
	private Date fechamod;				
	private Date horamod;				
	private int entrevistador;
	private String candidatoprobable;
	private int ideformato;
	private int cambioperfil;
	private Date fcompromisotermino;
	
	/**
	 * Leaves every field at its Java default: 0 for the ints and longs, 0.0 for the doubles, and
	 * null for the Strings and Dates.
	 */
	public Convocatorias()
	{
		
	}
	
	public Convocatorias(long idconvocatoria)
	{
		// Delegating to the no-argument constructor first means any setup added there also runs
		// before the key is assigned.
		this();
		this.idconvocatoria = idconvocatoria;
	}

	public void setIdconvocatoria(long idconvocatoria) {
		this.idconvocatoria = idconvocatoria;
	}

	public void setIdsolicitud(long idsolicitud) {
		this.idsolicitud = idsolicitud;
	}

	public void setFolio(String folio) {
		this.folio = folio;
	}

	public void setFechasolicitud(Date fechasolicitud) {
		this.fechasolicitud = fechasolicitud;
	}

	public void setFechaingreso(Date fechaingreso) {
		this.fechaingreso = fechaingreso;
	}

	/**
	 * No range check is made, so setDias(-3) stores -3 and getDias returns -3.
	 */
	public void setDias(int dias) {
		this.dias = dias;
	}

	public void setPagocada(int pagocada) {
		this.pagocada = pagocada;
	}

	public void setSueldomesuno(double sueldomesuno) {
		this.sueldomesuno = sueldomesuno;
	}

	public void setSueldomesdos(double sueldomesdos) {
		this.sueldomesdos = sueldomesdos;
	}

	public void setPersonacontratada(String personacontratada) {
		this.personacontratada = personacontratada;
	}

	public void setPerfil(String perfil) {
		this.perfil = perfil;
	}

	public void setCambiotemporal(int cambiotemporal) {
		this.cambiotemporal = cambiotemporal;
	}

	public void setCambiopermanente(int cambiopermanente) {
		this.cambiopermanente = cambiopermanente;
	}

	public void setJustificacambio(String justificacambio) {
		this.justificacambio = justificacambio;
	}

	public void setFechainicio(Date fechainicio) {
		this.fechainicio = fechainicio;
	}

	public void setHorainicio(Date horainicio) {
		this.horainicio = horainicio;
	}

	public void setEncabezado(String encabezado) {
		this.encabezado = encabezado;
	}

	public void setFamiliacompetencias(String familiacompetencias) {
		this.familiacompetencias = familiacompetencias;
	}

	public void setFirmas(String firmas) {
		this.firmas = firmas;
	}

	public void setSolicita(String solicita) {
		this.solicita = solicita;
	}

	public void setVobo(String vobo) {
		this.vobo = vobo;
	}

	public void setAutoriza(String autoriza) {
		this.autoriza = autoriza;
	}
	
	/**
	 * Any int is accepted, and the class attaches no meaning to particular values.
	 */
	public void setEstatus(int estatus) {
		this.estatus = estatus;
	}
	
	public void setFechatermino(Date fechatermino) {
		this.fechatermino = fechatermino;
	}

	public void setHoratermino(Date horatermino) {
		this.horatermino = horatermino;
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

	public void setEntrevistador(int entrevistador) {
		this.entrevistador = entrevistador;
	}

	public void setCandidatoprobable(String candidatoprobable) {
		this.candidatoprobable = candidatoprobable;
	}
	
	public void setIdeformato(int ideformato) {
		this.ideformato = ideformato;
	}
	
	public void setCambioperfil(int cambioperfil) {
		this.cambioperfil = cambioperfil;
	}
	
	public void setFcompromisotermino(Date fcompromisotermino) {
		this.fcompromisotermino = fcompromisotermino;
	}

	public long getIdconvocatoria() {
		return idconvocatoria;
	}

	public long getIdsolicitud() {
		return idsolicitud;
	}

	/**
	 * Maps a stored null to "". After setFolio(null), getFolio().length() is 0 rather than
	 * throwing, and a stored null can no longer be told apart from a stored "".
	 */
	public String getFolio() {
		if(folio == null)
			return "";
		return folio;
	}

	/**
	 * Returns the stored Date object itself, not a copy, so a caller that changes it through
	 * setTime also changes this record. The result is null if the field was never set.
	 */
	public Date getFechasolicitud() {
		return fechasolicitud;
	}

	public Date getFechaingreso() {
		return fechaingreso;
	}

	public int getDias() {
		return dias;
	}

	public int getPagocada() {
		return pagocada;
	}

	public double getSueldomesuno() {
		return sueldomesuno;
	}

	public double getSueldomesdos() {
		return sueldomesdos;
	}

	public String getPersonacontratada() {
		if(personacontratada == null)
			return "";
		return personacontratada;
	}

	public String getPerfil() {
		if(perfil == null)
			return "";
		return perfil;
	}

	public int getCambiotemporal() {
		return cambiotemporal;
	}

	public int getCambiopermanente() {
		return cambiopermanente;
	}

	public String getJustificacambio() {
		if(justificacambio == null)
			return "";
		return justificacambio;
	}

	public Date getFechainicio() {
		return fechainicio;
	}

	public Date getHorainicio() {
		return horainicio;
	}

	public String getEncabezado() {
		if(encabezado == null)
			return "";
		return encabezado;
	}

	public String getFamiliacompetencias() {
		if(familiacompetencias == null)
			return "";
		return familiacompetencias;
	}

	public String getFirmas() {
		if(firmas == null)
			return "";
		return firmas;
	}

	public String getSolicita() {
		if(solicita == null)
			return "";
		return solicita;
	}

	public String getVobo() {
		if(vobo == null)
			return "";
		return vobo;
	}

	public String getAutoriza() {
		if(autoriza == null)
			return "";
		return autoriza;
	}

	/**
	 * An int field that was never set returns 0, the same as after an explicit setEstatus(0).
	 */
	public int getEstatus() {
		return estatus;
	}

	public Date getFechatermino() {
		return fechatermino;
	}

	public Date getHoratermino() {
		return horatermino;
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
	
	public int getEntrevistador() {
		return entrevistador;
	}
	
	public String getCandidatoprobable() {
		if(candidatoprobable == null)
			return "";
		return candidatoprobable;
	}
	
	public int getIdeformato() {
		return ideformato;
	}
	
	public int getCambioperfil() {
		return cambioperfil;
	}
	
	public Date getFcompromisotermino() {
		return fcompromisotermino;
	}

}
