package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Audit row for one talon inside an area inventory, keyed by idinventario and cla_talon. Every
 * field is mutable and nothing checks ranges, so values are whatever the caller or loader set.
 */
public class Detalleinventario_auditoria implements GenericModel  {
	private long idinventario;				//id del inventario por area
	private String cla_talon;				//clave del talon
	private Date fechadoc;					//fecha del documento
	private int tipopago;				//tipo de pago
	private String remitente;				//nombre del remitente
	private int iddestino;				//id del destino
	private double importetotal;			//importe total del servicio
	private int totalbultos;				//total de bultos en el envio
	private String contenido;				//contenido del envio
	/**
	 * The en_* markers are plain ints, and either constructor leaves them at 0 until a setter
	 * runs.
	 */
	private int en_almacen;				//de estar una unidad en almacen
	private int en_ocurre;				//de estar una unidad en ocurre
	private int en_sobrantedevolucion;	//de estar una unidad en sobrante o devolucion
	private int en_depuratalon;			//de que necesite uan depuracion de talon
	private int en_otraslineas;			//de estar una unidad en otras lineas
	private int idarearesp_invauditoria;	//id del area que mando a checar
	private int estatus_aclaracion;		//estatus de la aclacion del talon
	private String observaciones;					//observaciones de la depuraciond el talon
	private int idpersonal;				//id del personal que depuro el talon
	/**
	 * Date and time are held as two separate Date objects; setting one never updates the other,
	 * and both stay null unless set.
	 */
	private Date fechamod;					//fecha de la modificacion de la depuracion del talon
	private Date horamod;					//hora de la modificacion de la depuracion del talon

	public Detalleinventario_auditoria() {
	}

	/**
	 * Fills only the two key fields; every other number starts at 0 and every String and Date at
	 * null.
	 */
	public Detalleinventario_auditoria(long idinventario, String cla_talon) {
		this();
		this.idinventario = idinventario;
		this.cla_talon = cla_talon;
	}

	/**
	 * Getters / Setters
	 * 
	 */
	public void setIdinventario(long idinventario) {
		this.idinventario = idinventario;
	}
	public void setCla_talon(String cla_talon) {
		this.cla_talon = cla_talon;
	}
	public void setFechadoc(Date fechadoc) {
		this.fechadoc = fechadoc;
	}
	public void setTipopago(int tipopago) {
		this.tipopago = tipopago;
	}
	public void setRemitente(String remitente) {
		this.remitente = remitente;
	}
	public void setIddestino(int iddestino) {
		this.iddestino = iddestino;
	}
	public void setImportetotal(double importetotal) {
		this.importetotal = importetotal;
	}
	public void setTotalbultos(int totalbultos) {
		this.totalbultos = totalbultos;
	}
	public void setContenido(String contenido) {
		this.contenido = contenido;
	}
	public void setEn_almacen(int en_almacen) {
		this.en_almacen = en_almacen;
	}
	public void setEn_ocurre(int en_ocurre) {
		this.en_ocurre = en_ocurre;
	}
	public void setEn_sobrantedevolucion(int en_sobrantedevolucion) {
		this.en_sobrantedevolucion = en_sobrantedevolucion;
	}
	public void setEn_depuratalon(int en_depuratalon) {
		this.en_depuratalon = en_depuratalon;
	}
	public void setEn_otraslineas(int en_otraslineas) {
		this.en_otraslineas = en_otraslineas;
	}
	public void setIdarearesp_invauditoria(int idarearesp_invauditoria) {
		this.idarearesp_invauditoria = idarearesp_invauditoria;
	}
	public void setEstatus_aclaracion(int estatus_aclaracion) {
		this.estatus_aclaracion = estatus_aclaracion;
	}
	public void setObservaciones(String observaciones) {
		this.observaciones = observaciones;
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


	public long getIdinventario() {
		return idinventario;
	}
	/**
	 * A stored null comes back as "", so callers cannot tell an unset key from an empty one. The
	 * other String getters here behave the same, while the Date getters can still return null.
	 */
	public String getCla_talon() {
		if (cla_talon == null) return "";
		return cla_talon;
	}
	public Date getFechadoc() {
		return fechadoc;
	}
	public int getTipopago() {
		return tipopago;
	}
	public String getRemitente() {
		if (remitente == null) return "";
		return remitente;
	}
	public int getIddestino() {
		return iddestino;
	}
	public double getImportetotal() {
		return importetotal;
	}
	public int getTotalbultos() {
		return totalbultos;
	}
	public String getContenido() {
		if (contenido == null) return "";
		return contenido;
	}
	public int getEn_almacen() {
		return en_almacen;
	}
	public int getEn_ocurre() {
		return en_ocurre;
	}
	public int getEn_sobrantedevolucion() {
		return en_sobrantedevolucion;
	}
	public int getEn_depuratalon() {
		return en_depuratalon;
	}
	public int getEn_otraslineas() {
		return en_otraslineas;
	}
	public int getIdarearesp_invauditoria() {
		return idarearesp_invauditoria;
	}
	public int getEstatus_aclaracion() {
		return estatus_aclaracion;
	}
	public String getObservaciones() {
		if (observaciones == null) return "";
		return observaciones;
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
	
}
