package syveto.model.seminuevos;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Holder implementing GenericModel. Each constructor fills a different subset of fields and leaves
 * the rest at 0 or null, so know which one built an instance before reading a field.
 */
public class Trasladistas implements GenericModel {
	private int idtrasladista;
	private int idpersonal;
	private Date fecharegistro;
	private String nombre;
	private String apepaterno;
	private String apematerno;
	private int estatus;
	private Date fechamod;
	private Date horamod;
	
	public Trasladistas() {
	}

	/**
	 * @param idtrasladista
	 */
	public Trasladistas(int idtrasladista) {
		this();
		this.idtrasladista=idtrasladista;
	}

	/**
	 * @param idtrasladista
	 * @param idpersonal
	 * @param estatus
	 * @param fechamod
	 * @param horamod
	 */
	public Trasladistas(int idtrasladista, int idpersonal, int estatus, 
								Date fechamod, Date horamod) {
		// Sets only the ids, estatus and the modification stamps. fecharegistro stays null, and
		// the three name fields stay null, which their getters report as empty strings.
		this.idtrasladista=idtrasladista;
		this.idpersonal=idpersonal;
		this.estatus=estatus;
		this.fechamod=fechamod;
		this.horamod=horamod;
	}


	/**
	 * @param idpersonal
	 * @param fecharegistro
	 * @param nombre
	 * @param apepaterno
	 * @param apematerno
	 * @param estatus
	 * @param fechamod
	 * @param horamod
	 */
	public Trasladistas(int idpersonal, Date fecharegistro, String nombre, String apepaterno, 
					String apematerno, int estatus, Date fechamod,
					Date horamod) {
		// Leaves idtrasladista at 0, so an instance built this way has no id until
		// setIdtrasladista is called.
		this.idpersonal=idpersonal;
		this.fecharegistro=fecharegistro;
		this.nombre=nombre;
		this.apepaterno=apepaterno;
		this.apematerno=apematerno;
		this.estatus=estatus;
		this.fechamod=fechamod;
		this.horamod=horamod;
	}

	/**
	 * @param idtrasladista the idtrasladista to set
	 */
	public void setIdtrasladista(int idtrasladista) {
		this.idtrasladista = idtrasladista;
	}

	/**
	 * @param idpersonal the idpersonal to set
	 */
	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}

	/**
	 * @param fecharegistro the fecharegistro to set
	 */
	public void setFecharegistro(Date fecharegistro) {
		this.fecharegistro = fecharegistro;
	}

	
	/**
	 * @param nombre the nombre to set
	 */
	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	/**
	 * @param apepaterno the apepaterno to set
	 */
	public void setApepaterno(String apepaterno) {
		this.apepaterno = apepaterno;
	}

	/**
	 * @param apematerno the apematerno to set
	 */
	public void setApematerno(String apematerno) {
		this.apematerno = apematerno;
	}

	/**
	 * @param estatus the estatus to set
	 */
	public void setEstatus(int estatus) {
		this.estatus = estatus;
	}

	/**
	 * @param fechamod the fechamod to set
	 */
	public void setFechamod(Date fechamod) {
		this.fechamod = fechamod;
	}

	/**
	 * @param horamod the horamod to set
	 */
	public void setHoramod(Date horamod) {
		this.horamod = horamod;
	}

	/**
	 * @return the idtrasladista
	 */
	public int getIdtrasladista() {
		return idtrasladista;
	}

	/**
	 * @return the idpersonal
	 */
	public int getIdpersonal() {
		return idpersonal;
	}
   
	/**
	 * @return the fecharegistro
	 */
	public Date getFecharegistro() {
		return fecharegistro;
	}
	
	/**
	 * @return the nombre
	 */
	public String getNombre() {
		// Null name parts come back as empty strings. The Date getters get no such treatment and
		// can return null.
		if (nombre==null) return "";
		return nombre;
	}

	/**
	 * @return the apepaterno
	 */
	public String getApepaterno() {
		if (apepaterno==null) return "";
		return apepaterno;
	}

	/**
	 * @return the apematerno
	 */
	public String getApematerno() {
		if (apematerno==null) return "";
		return apematerno;
	}

	/**
	 * @return the estatus
	 */
	public int getEstatus() {
		return estatus;
	}

	/**
	 * @return the fechamod
	 */
	public Date getFechamod() {
		// Returns the stored Date itself, so changing it alters this record.
		return fechamod;
	}

	/**
	 * @return the horamod
	 */
	public Date getHoramod() {
		return horamod;
	}
	
}
