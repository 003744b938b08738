package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Bean del modelo que obtiene y establece datos de la tabla talonesreparto
 */
public class Talonesreparto implements GenericModel {
	/**
	 * Variable que almacena la clave talon
	 */
	private String cla_talon;
	/**
	 * Variable que almacena el numero guia
	 */
	private String no_guia;
	/**
	 * Variable que almacena el tipo de pago
	 */
	private int tipopago; 
	/**
	 * Variable que almacena las observaciones de la entrega
	 */
	private String observaciones;
	/**
	 * Variable que almacena el estatus del talon
	 */
	private int status;
	/**
	 * Variable que almacena la descripcion del estatus
	 */
	private String describestatus; 
	/**
	 * Variable que almacena el importe de la guia
	 */
	private double importe;
	/**
	 * Variable que almacena el nombre o id del recibe
	 */
	private String nomdestino; 
	/**
	 * variable que almacena la fecha del registro del movimiento
	 */
	private Date fecha;
	/**
	 * variable que almacena la hora del registro del movimiento
	 */
	private Date hora;
	/**
	 * variable que almacena el flete de la guia
	 */
	private double suma_flete;
	/**
	 * variable que almacena el id del banco
	 */
	private int idbanco;

	/**
	 * Constructor por default de la clase
	 */
	public Talonesreparto() {
		
	}

	/**
	 * Constructor de la clase donde se inicializar las variables minimas requeridas
	 * @param cla_talon variable que almacena la clave talon
	 * @param no_guia variable que almacena el numero guia
	 * @param status variable que almacena el estatus del talon
	 * @param fecha variable que almacena la fecha del registro del movimiento
	 * @param hora variable que almacena la hora del registro del movimiento
	 */
	public Talonesreparto(String cla_talon,String no_guia,int status,Date fecha,Date hora) {
		// Runs the empty default constructor first. Fields not listed start at defaults: tipopago,
		// importe, suma_flete and idbanco at 0, and observaciones, describestatus and nomdestino
		// at null.
		this();
		this.cla_talon = cla_talon;
		this.no_guia = no_guia;
		this.status = status;
		// fecha and hora are stored as the references passed in. No copy is made and null is
		// accepted.
		this.fecha = fecha;
		this.hora = hora;
	}

	//setters
	/**
	 * Metodo que establece la variable cla_talon con el parametro enviado
	 * @param cla_talon variable que almacena la clave talon
	 */
	public void setCla_talon(String cla_talon) {
		this.cla_talon = cla_talon;
	}

	/**
	 * Metodo que establece la variable no_guia con el parametro enviado
	 * @param no_guia variable que almacena el numero guia
	 */
	public void setNo_guia(String no_guia) {
		this.no_guia = no_guia;
	}

	/**
	 * Metodo que establece la variable tipopago con el parametro enviado
	 * @param tipopago variable que almacena el tipo de pago
	 */
	public void setTipopago(int tipopago) {
		this.tipopago = tipopago;
	}

	/**
	 * Metodo que establece la variable observaciones con el parametro enviado
	 * @param observaciones variable que almacena las observaciones de la entrega
	 */
	public void setObservaciones(String observaciones) {
		this.observaciones = observaciones;
	}

	/**
	 * Metodo que establece la variable status con el parametro enviado
	 * @param status variable que almacena el estatus del talon
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * Metodo que establece la variable describestatus con el parametro enviado
	 * @param describestatus variable que almacena la descripcion del estatus
	 */
	public void setDescribestatus(String describestatus) {
		// describestatus is held independently of status. Setting one does not update the other.
		this.describestatus = describestatus;
	}

	/**
	 * Metodo que establece la variable importe con el parametro enviado
	 * @param importe variable que almacena el importe de la guia
	 */
	public void setImporte(double importe) {
		// Amounts are held as binary double, so decimal values are not exact. For example, 0.1 +
		// 0.2 yields 0.30000000000000004, and sums of many importes can drift by small fractions.
		this.importe = importe;
	}

	/**
	 * Metodo que establece la variable nomdestino con el parametro enviado
	 * @param nomdestino variable que almacena el nombre o id del recibe
	 */
	public void setNomdestino(String nomdestino) {
		this.nomdestino = nomdestino;
	}

	/**
	 * Metodo que establece la variable fecha con el parametro enviado
	 * @param fecha variable que almacena la fecha del registro del movimiento
	 */
	public void setFecha(Date fecha) {
		this.fecha = fecha;
	}

	/**
	 * Metodo que establece la variable hora con el parametro enviado
	 * @param hora variable que almacena la hora del registro del movimiento
	 */
	public void setHora(Date hora) {
		this.hora = hora;
	}
	
	/**
	 * Metodo que establece la variable suma_flete con el parametro enviado
	 * @param suma_flete variable que almacena el flete de la guia
	 */
	public void setSuma_flete(double suma_flete) {
		// suma_flete is a double, like importe, and neither value is derived from the other here.
		this.suma_flete = suma_flete;
	}	

	/**
	 * Metodo que establece la variable idbanco con el parametro enviado
	 * @param idbanco variable que almacena el id del banco
	 */
	public void setIdbanco(int idbanco) {
		this.idbanco = idbanco;
	}	
	/**
	 * Metodo que obtiene el valor almacenado en la variable cla_talon
	 * @return cla_talon clave talon
	 */
	public String getCla_talon() {
		// Null becomes "" here. The same rule applies to no_guia, observaciones, describestatus
		// and nomdestino, so none of the String getters of this bean return null.
		if(cla_talon == null)
			return "";
		return cla_talon;
	}

	/**
	 * Metodo que obtiene el valor almacenado en la variable no_guia
	 * @return no_guia numero guia
	 */
	public String getNo_guia() {
		if(no_guia == null)
			return "";
		return no_guia;
	}

	/**
	 * Metodo que obtiene el valor almacenado en la variable tipopago
	 * @return tipopago variable que almacena el tipo de pago
	 */
	public int getTipopago() {
		return tipopago;
	}

	/**
	 * Metodo que obtiene el valor almacenado en la variable observaciones
	 * @return observaciones las observaciones de la entrega
	 */
	public String getObservaciones() {
		if(observaciones == null)
			return "";
		return observaciones;
	}

	/**
	 * Metodo que obtiene el valor almacenado en la variable status
	 * @return status estatus del talon
	 */
	public int getStatus() {
		return status;
	}

	/**
	 * Metodo que obtiene el valor almacenado en la variable describestatus
	 * @return describestatus descripcion del estatus
	 */
	public String getDescribestatus() {
		if(describestatus == null)
			return "";
		return describestatus;
	}

	/**
	 * Metodo que obtiene el valor almacenado en la variable importe
	 * @return importe importe de la guia
	 */
	public double getImporte() {
		return importe;
	}

	/**
	 * Metodo que obtiene el valor almacenado en la variable nomdestino
	 * @return nomdestino nombre o id del recibe
	 */
	public String getNomdestino() {
		if(nomdestino == null)
			return "";
		return nomdestino;
	}

	/**
	 * Metodo que obtiene el valor almacenado en la variable fecha
	 * @return fecha fecha del registro del movimiento
	 */
	public Date getFecha() {
		// May return null. The stored instance itself is returned, so changes to it alter this
		// bean.
		return fecha;
	}
	
	/**
	 * Metodo que obtiene el valor almacenado en la variable hora
	 * @return hora hora del registro del movimiento
	 */
	public Date getHora() {
		// hora is a separate Date from fecha. The two are never merged or checked against each
		// other here.
		return hora;
	}

	
	/**
	 * Metodo que obtiene el valor almacenado en la variable suma_flete
	 * @return suma_flete variable que almacena el flete de la guia
	 */
	public double getSuma_flete() {
		return suma_flete;
	}	
	
	
	/**
	 * Metodo que obtiene el valor almacenado en la variable idbanco
	 * @return idbanco variable que almacena el id del banco 
	 */
	public int getIdbanco() {
		// Returns 0 when idbanco was never set.
		return idbanco;
	}	
}
