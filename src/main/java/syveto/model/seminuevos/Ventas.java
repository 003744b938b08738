package syveto.model.seminuevos;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Holder implementing GenericModel. Its six constructors each fill one subset of fields. Anything
 * not passed reads 0 for numbers and null for dates and text, so avoid reading the fields a
 * constructor skipped.
 */
public class Ventas implements GenericModel {
	private int idventa;
	private Date fechaventa;
	private int tipoventa;
	private String numcotizacion;
	private int idinventario;
	private String foliounidad;
	private int idvendedor;
	private int idprimercontacto;
	private int foliofacturacion;
	private String aquienfactura;
	private int idplazo;
	private String metodopago;
	private int formapago;
	private String usoCFDI;
	private String observacionesdoc;
	private Date fechaenvio;
	private Date fechautorizacion;
	private Date fechaentrega;
	private int comisionada;
	private int estatus;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;
	
	public Ventas() {
	}

	/**
	 * @param idventa
	 */
	public Ventas(int idventa) {
		this();
		this.idventa=idventa;
	}

	/**
	 * @param fechaventa
	 * @param tipoventa
	 * @param numcotizacion
	 * @param idinventario
	 * @param foliounidad
	 * @param idvendedor
	 * @param idprimercontacto
	 * @param aquienfactura
	 * @param idplazo
	 * @param metodopago
	 * @param formapago
	 * @param usoCFDI
	 * @param comisionada
	 * @param estatus
	 * @param idpersonal
	 * @param fechamod
	 * @param horamod
	 */
	public Ventas(Date fechaventa, int tipoventa, String numcotizacion,
			int idinventario, String foliounidad, int idvendedor,
			int idprimercontacto, String aquienfactura, int idplazo,
			String metodopago, int formapago, String usoCFDI, int comisionada,
			int estatus, int idpersonal, Date fechamod, Date horamod) {
		// Leaves idventa and foliofacturacion at 0, and leaves observacionesdoc, fechaenvio,
		// fechautorizacion and fechaentrega null.
		this.fechaventa=fechaventa;
		this.tipoventa=tipoventa;
		this.numcotizacion=numcotizacion;
		this.idinventario=idinventario;
		this.foliounidad=foliounidad;
		this.idvendedor=idvendedor;
		this.idprimercontacto=idprimercontacto;
		this.aquienfactura=aquienfactura;
		this.idplazo=idplazo;
		this.metodopago=metodopago;
		this.formapago=formapago;
		this.usoCFDI=usoCFDI;
		this.comisionada=comisionada;
		this.estatus=estatus;
		this.idpersonal=idpersonal;
		this.fechamod=fechamod;
		this.horamod=horamod;
	}

	/**
	 * @param idventa
	 * @param idvendedor
	 * @param idprimercontacto
	 * @param metodopago
	 * @param formapago
	 * @param usoCFDI
	 * @param idpersonal
	 * @param fechamod
	 * @param horamod
	 */
	public Ventas(int idventa, int idvendedor, int idprimercontacto,
			String metodopago, int formapago, String usoCFDI, int idpersonal,
			Date fechamod, Date horamod) {
		// Sets the payment fields without estatus, so estatus stays 0.
		this.idventa=idventa;
		this.idvendedor=idvendedor;
		this.idprimercontacto=idprimercontacto;
		this.metodopago=metodopago;
		this.formapago=formapago;
		this.usoCFDI=usoCFDI;
		this.idpersonal=idpersonal;
		this.fechamod=fechamod;
		this.horamod=horamod;
	}

	/**
	 * @param idventa
	 * @param observacionesdoc
	 * @param idpersonal
	 * @param fechamod
	 * @param horamod
	 */
	public Ventas(int idventa, String observacionesdoc, int idpersonal,
			Date fechamod, Date horamod) {
		// Leaves estatus at 0 and every date except the modification stamps null.
		this.idventa=idventa;
		this.observacionesdoc=observacionesdoc;
		this.idpersonal=idpersonal;
		this.fechamod=fechamod;
		this.horamod=horamod;
	}

	/**
	 * @param idventa
	 * @param fechaenvio
	 * @param fechaentrega
	 * @param estatus
	 * @param idpersonal
	 * @param fechamod
	 * @param horamod
	 */
	public Ventas(int idventa, Date fechaenvio, Date fechaentrega, int estatus,
			int idpersonal, Date fechamod, Date horamod) {
		// Told apart from the foliofacturacion overload only by the type of the second parameter:
		// Date here, int there. An int second argument selects the other constructor.
		this.idventa=idventa;
		this.fechaenvio=fechaenvio;
		this.fechaentrega=fechaentrega;
		this.estatus=estatus;
		this.idpersonal=idpersonal;
		this.fechamod=fechamod;
		this.horamod=horamod;
	}

	/**
	 * @param idventa
	 * @param foliofacturacion
	 * @param fechautorizacion
	 * @param estatus
	 * @param idpersonal
	 * @param fechamod
	 * @param horamod
	 */
	public Ventas(int idventa, int foliofacturacion, Date fechautorizacion,
			int estatus, int idpersonal, Date fechamod, Date horamod) {
		// The second argument is int here, while the overload above takes a Date in that position.
		this.idventa=idventa;
		this.foliofacturacion=foliofacturacion;
		this.fechautorizacion=fechautorizacion;
		this.estatus=estatus;
		this.idpersonal=idpersonal;
		this.fechamod=fechamod;
		this.horamod=horamod;
	}

	/**
	 * @param idventa
	 * @param comisionada
	 * @param idpersonal
	 * @param fechamod
	 * @param horamod
	 */
	public Ventas(int idventa, int comisionada, int idpersonal, Date fechamod,
			Date horamod) {
		// Parameter types are int, int, int, Date, Date. comisionada is second and idpersonal
		// third, and swapping them still compiles.
		this.idventa=idventa;
		this.comisionada=comisionada;
		this.idpersonal=idpersonal;
		this.fechamod=fechamod;
		this.horamod=horamod;
	}

	/**
	 * @param idventa the idventa to set
	 */
	public void setIdventa(int idventa) {
		this.idventa = idventa;
	}
	
	/**
	 * @param fechaventa the fechaventa to set
	 */
	public void setFechaventa(Date fechaventa) {
		this.fechaventa = fechaventa;
	}

	/**
	 * @param tipoventa the tipoventa to set
	 */
	public void setTipoventa(int tipoventa) {
		this.tipoventa = tipoventa;
	}

	/**
	 * @param numcotizacion the numcotizacion to set
	 */
	public void setNumcotizacion(String numcotizacion) {
		this.numcotizacion = numcotizacion;
	}

	/**
	 * @param idinventario the idinventario to set
	 */
	public void setIdinventario(int idinventario) {
		this.idinventario = idinventario;
	}

	/**
	 * @param foliounidad the foliounidad to set
	 */
	public void setFoliounidad(String foliounidad) {
		this.foliounidad = foliounidad;
	}

	/**
	 * @param idvendedor the idvendedor to set
	 */
	public void setIdvendedor(int idvendedor) {
		this.idvendedor = idvendedor;
	}

	/**
	 * @param idprimercontacto the idprimercontacto to set
	 */
	public void setIdprimercontacto(int idprimercontacto) {
		this.idprimercontacto = idprimercontacto;
	}

	/**
	 * @param foliofacturacion the foliofacturacion to set
	 */
	public void setFoliofacturacion(int foliofacturacion) {
		this.foliofacturacion = foliofacturacion;
	}

	/**
	 * @param aquienfactura the aquienfactura to set
	 */
	public void setAquienfactura(String aquienfactura) {
		this.aquienfactura = aquienfactura;
	}

	/**
	 * @param idplazo the idplazo to set
	 */
	public void setIdplazo(int idplazo) {
		this.idplazo = idplazo;
	}

	/**
	 * @param metodopago the metodopago to set
	 */
	public void setMetodopago(String metodopago) {
		this.metodopago = metodopago;
	}

	/**
	 * @param formapago the formapago to set
	 */
	public void setFormapago(int formapago) {
		this.formapago = formapago;
	}

	/**
	 * @param usoCFDI the usoCFDI to set
	 */
	public void setUsoCFDI(String usoCFDI) {
		this.usoCFDI = usoCFDI;
	}

	/**
	 * @param observacionesdoc the observacionesdoc to set
	 */
	public void setObservacionesdoc(String observacionesdoc) {
		this.observacionesdoc = observacionesdoc;
	}

	/**
	 * @param fechaenvio the fechaenvio to set
	 */
	public void setFechaenvio(Date fechaenvio) {
		this.fechaenvio = fechaenvio;
	}

	/**
	 * @param fechautorizacion the fechautorizacion to set
	 */
	public void setFechautorizacion(Date fechautorizacion) {
		this.fechautorizacion = fechautorizacion;
	}

	/**
	 * @param fechaentrega the fechaentrega to set
	 */
	public void setFechaentrega(Date fechaentrega) {
		this.fechaentrega = fechaentrega;
	}

	/**
	 * @param comisionada the comisionada to set
	 */
	public void setComisionada(int comisionada) {
		this.comisionada = comisionada;
	}

	/**
	 * @param estatus the estatus to set
	 */
	public void setEstatus(int estatus) {
		this.estatus = estatus;
	}

	/**
	 * @param idpersonal the idpersonal to set
	 */
	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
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
	 * @return the idventa
	 */
	public int getIdventa() {
		return idventa;
	}

	/**
	 * @return the fechaventa
	 */
	public Date getFechaventa() {
		return fechaventa;
	}

	/**
	 * @return the tipoventa
	 */
	public int getTipoventa() {
		return tipoventa;
	}

	/**
	 * @return the numcotizacion
	 */
	public String getNumcotizacion() {
		if (numcotizacion==null) return "";
		return numcotizacion;
	}

	/**
	 * @return the idinventario
	 */
	public int getIdinventario() {
		return idinventario;
	}

	/**
	 * @return the foliounidad
	 */
	public String getFoliounidad() {
		if (foliounidad==null) return "";
		return foliounidad;
	}

	/**
	 * @return the idvendedor
	 */
	public int getIdvendedor() {
		return idvendedor;
	}

	/**
	 * @return the idprimercontacto
	 */
	public int getIdprimercontacto() {
		return idprimercontacto;
	}

	/**
	 * @return the foliofacturacion
	 */
	public int getFoliofacturacion() {
		return foliofacturacion;
	}

	/**
	 * @return the aquienfactura
	 */
	public String getAquienfactura() {
		if (aquienfactura==null) return "";
		return aquienfactura;
	}

	/**
	 * @return the idplazo
	 */
	public int getIdplazo() {
		return idplazo;
	}

	/**
	 * @return the metodopago
	 */
	public String getMetodopago() {
		if (metodopago==null) return "";
		return metodopago;
	}

	/**
	 * @return the formapago
	 */
	public int getFormapago() {
		return formapago;
	}

	/**
	 * @return the usoCFDI
	 */
	public String getUsoCFDI() {
		// Null comes back as an empty string, as in the other text getters except
		// getObservacionesdoc.
		if (usoCFDI==null) return "";
		return usoCFDI;
	}

	/**
	 * @return the observacionesdoc
	 */
	public String getObservacionesdoc() {
		// Unlike the other text getters in this class, this one returns null when observacionesdoc
		// was never set.
		return observacionesdoc;
	}

	/**
	 * @return the fechaenvio
	 */
	public Date getFechaenvio() {
		// Returns the stored Date object, not a copy, or null when the constructor used did not
		// set it.
		return fechaenvio;
	}

	/**
	 * @return the fechautorizacion
	 */
	public Date getFechautorizacion() {
		return fechautorizacion;
	}

	/**
	 * @return the fechaentrega
	 */
	public Date getFechaentrega() {
		return fechaentrega;
	}

	/**
	 * @return the comisionada
	 */
	public int getComisionada() {
		return comisionada;
	}

	/**
	 * @return the estatus
	 */
	public int getEstatus() {
		return estatus;
	}

	/**
	 * @return the idpersonal
	 */
	public int getIdpersonal() {
		return idpersonal;
	}

	/**
	 * @return the fechamod
	 */
	public Date getFechamod() {
		return fechamod;
	}

	/**
	 * @return the horamod
	 */
	public Date getHoramod() {
		return horamod;
	}
}
