package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * <p>
 * <strong>Nombre de la clase:</strong>Requerimientos
 * </p>
 *
 * <p>
 * <strong>Descripción:</strong>dto de requerimiento
 * </p>
 */

public class Requerimientos implements GenericModel {

	/**
	 * Unset int fields read as 0. For estatus and tiporequerimiento, 0 is also one of the listed
	 * codes, so an unset value looks like a real one.
	 */
	private int idrequerimiento;
	private String folio;
	/**
	 * Office ids here are Strings while the client id is an int. The office getters turn null into
	 * "".
	 */
	private String idoficina;
	private int estatus;
	private int idcatalogo_viajes;
	/**
	 * Each moment in this class (cita, captura, mod, requerido) is split into a date field and a
	 * time field. The setters store the caller's Date object without copying it.
	 */
	private Date fechacita;
	private Date horacita;
	private int idtipounidad;
	private int idciudaddestino;
	private int lugarcarga;
	private int idcliente;

	private String idoficinacliente;
	/**
	 * Freight and tonelaje are doubles with no range check; negative or NaN values pass through.
	 */
	private double flete;

	private String observaciones;
	private Date fechacaptura;
	private Date horacaptura;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;

	private int tiporequerimiento;
	private int cantidad;

	private int idauxiliar;
	private Date fecharequerido;
	private Date horarequerido;
	
	private int consecmultiple;
	private int idnegacion;
	private double tonelaje;
	private int idproducto;
	private int cancelacioncliente;
	private int prorroga;
	/**
	 * The only long id in the class; a value above the int range fits here but not in the other id
	 * fields.
	 */
	private long idviajereal;
	private String idoficinaviajereal;

	/**
	 * All fields begin at 0 or null; estatus therefore reads 0 until setEstatus is called.
	 */
	public Requerimientos() {
	}

	/**
	 * Sets only idrequerimiento; every other field keeps its default.
	 */
	public Requerimientos(int idrequerimiento) {
		this();
		this.idrequerimiento = idrequerimiento;
	}

	/**
	 * Establece el identificador del requerimiento
	 *
	 * @param idrequerimiento
	 */
	public void setIdrequerimiento(int idrequerimiento) {
		this.idrequerimiento = idrequerimiento;
	}

	/**
	 * Establece el folio del requerimiento
	 *
	 * @param folio
	 */
	public void setFolio(String folio) {
		this.folio = folio;
	}

	/**
	 * Establece el identificador de la oficina que genera el requerimiento
	 *
	 * @param idoficina
	 */
	public void setIdoficina(String idoficina) {
		this.idoficina = idoficina;
	}

	/**
	 * Establece el estatus del requerimiento 5=en ruta 4= vencida 3= cita
	 * registrada 2=ordencarga-generado 1=autorizado 0=rechazado -1=registrado
	 *
	 * @param estatus
	 */
	public void setEstatus(int estatus) {
		// Any int is stored; the codes listed above, including -1, are not checked here.
		this.estatus = estatus;
	}

	/**
	 * Establece el identificador del catalogo de viajes
	 *
	 * @param idcatalogo_viajes
	 */
	public void setIdcatalogo_viajes(int idcatalogo_viajes) {
		this.idcatalogo_viajes = idcatalogo_viajes;
	}

	/**
	 * Establece la fecha de la cita
	 *
	 * @param fechacita
	 */
	public void setFechacita(Date fechacita) {
		this.fechacita = fechacita;
	}

	/**
	 * Establece la hora de cita
	 *
	 * @param horacita
	 */
	public void setHoracita(Date horacita) {
		this.horacita = horacita;
	}

	/**
	 * Establece el identificador del tipo de unidad
	 *
	 * @param idtipounidad
	 */
	public void setIdtipounidad(int idtipounidad) {
		this.idtipounidad = idtipounidad;
	}

	/**
	 * Establece el identificador de la ciudad destino
	 *
	 * @param idciudaddestino
	 */
	public void setIdciudaddestino(int idciudaddestino) {
		this.idciudaddestino = idciudaddestino;
	}

	/**
	 * Establece el identificador de lugar de carga 1= reynosa 2= altamira 3=
	 * salamanca 4= guadalajara 5= monclova 6= silao O= no aplica
	 *
	 * @param lugarcarga
	 */
	public void setLugarcarga(int lugarcarga) {
		this.lugarcarga = lugarcarga;
	}

	/**
	 * Establece el identificador del cliente
	 *
	 * @param idcliente
	 */
	public void setIdcliente(int idcliente) {
		this.idcliente = idcliente;
	}

	/**
	 * Establece la oficina del cliente
	 *
	 * @param idoficinacliente
	 */
	public void setIdoficinacliente(String idoficinacliente) {
		this.idoficinacliente = idoficinacliente;
	}

	/**
	 * Establece el flete del requerimiento
	 *
	 * @param flete
	 */
	public void setFlete(double flete) {
		this.flete = flete;
	}

	/**
	 * Establece las observaciones del requerimiento
	 *
	 * @param observaciones
	 */
	public void setObservaciones(String observaciones) {
		this.observaciones = observaciones;
	}

	/**
	 * Establece la fecha de captura del requerimiento
	 *
	 * @param fechacaptura
	 */
	public void setFechacaptura(Date fechacaptura) {
		this.fechacaptura = fechacaptura;
	}

	/**
	 * Establece la hora de captura
	 *
	 * @param horacaptura
	 */
	public void setHoracaptura(Date horacaptura) {
		this.horacaptura = horacaptura;
	}

	/**
	 * Establece el identificador del personal que registro el requerimiento
	 *
	 * @param idpersonal
	 */
	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}

	/**
	 * Establece la fecha de la ultima modificación
	 *
	 * @param fechamod
	 */
	public void setFechamod(Date fechamod) {
		this.fechamod = fechamod;
	}

	/**
	 * Establece la hora de la ultima modificación
	 *
	 * @param horamod
	 */
	public void setHoramod(Date horamod) {
		this.horamod = horamod;
	}

	/**
	 * Establece el tipo de requerimiento 0= Normal 1= Especial 2= Peligrosos
	 * 3=escolta 4=viaje especial 5=autoitem 6=pronto pago 7=armados
	 * 8=globaltransportation
	 * 
	 * @param tiporequerimiento
	 */
	public void setTiporequerimiento(int tiporequerimiento) {
		// Not validated against the listed types; any int is kept.
		this.tiporequerimiento = tiporequerimiento;
	}

	/**
	 * Establece la cantidad
	 *
	 * @param cantidad
	 */
	public void setCantidad(int cantidad) {
		// Stored as given; zero or negative quantities are not rejected.
		this.cantidad = cantidad;
	}

	/**
	 * Establece el identificador del auxiliar
	 *
	 * @param idauxiliar
	 */
	public void setIdauxiliar(int idauxiliar) {
		this.idauxiliar = idauxiliar;
	}

	/**
	 * Establece la fecha requerida
	 *
	 * @param fecharequerido
	 */
	public void setFecharequerido(Date fecharequerido) {
		this.fecharequerido = fecharequerido;
	}

	/**
	 * Establece la hora requerida
	 *
	 * @param horarequerido
	 */
	public void setHorarequerido(Date horarequerido) {
		this.horarequerido = horarequerido;
	}
	/**
	 * Establece consecutivo cadena multiple
	 *
	 * @param consecmultiple
	 */
	public void setConsecmultiple(int consecmultiple) {
		this.consecmultiple = consecmultiple;
	}
	/**
	 * Establece identificador de la negación
	 *
	 * @param idnegacion
	 */
	public void setIdnegacion(int idnegacion) {
		this.idnegacion = idnegacion;
	}
	/**
	 * Establece la carga en toneladas del producto 
	 *
	 * @param tonelaje
	 */
	public void setTonelaje(double tonelaje) {
		this.tonelaje = tonelaje;
	}
	/**
	 * Establece el identificador del producto.
	 *
	 * @param idproducto
	 */
	public void setIdproducto(int idproducto) {
		this.idproducto = idproducto;
	}
	/**
	 * Establece el identificador de la solicitud de cancelación por parte del cliente.
	 *
	 * @param cancelacioncliente
	 */
	public void setCancelacioncliente(int cancelacioncliente) {
		this.cancelacioncliente = cancelacioncliente;
	}
	/**
	 * Establece la prorroga del requerimiento
	 *
	 * @param prorroga
	 */
	public void setProrroga(int prorroga) {
		this.prorroga = prorroga;
	}
	/**
	 * Establece el identificador del viaje real
	 *
	 * @param idviajereal
	 */
	public void setIdviajereal(long idviajereal) {
		this.idviajereal = idviajereal;
	}
	/**
	 * Establece el identificador de la oficina del viaje real
	 *
	 * @param idoficinaviajereal
	 */
	public void setIdoficinaviajereal(String idoficinaviajereal) {
		this.idoficinaviajereal = idoficinaviajereal;
	}
	
	/**
	 * Retorna el identificador del requerimiento
	 *
	 * @return idrequerimiento
	 */
	public int getIdrequerimiento() {
		return idrequerimiento;
	}

	/**
	 * Retorna el folio
	 *
	 * @return folio
	 */
	public String getFolio() {
		// Null becomes "", so callers never receive null but cannot tell an unset folio from an
		// empty one.
		if (folio == null) {
			return "";
		}
		return folio;
	}

	/**
	 * Retorna la oficina que capturo el requerimiento
	 *
	 * @return idoficina
	 */
	public String getIdoficina() {
		if (idoficina == null) {
			return "";
		}
		return idoficina;
	}

	/**
	 * Retorna el estatus del requerimiento 5=en ruta 4= vencida 3= cita
	 * registrada 2=ordencarga-generado 1=autorizado 0=rechazado -1=registrado
	 *
	 * @return estatus
	 */
	public int getEstatus() {
		return estatus;
	}

	/**
	 * Retorna el identificador catalogo de viajes
	 *
	 * @return idcatalogo_viajes
	 */
	public int getIdcatalogo_viajes() {
		return idcatalogo_viajes;
	}

	/**
	 * Retorna la fecha de cita
	 *
	 * @return fechacita
	 */
	public Date getFechacita() {
		return fechacita;
	}

	/**
	 * Retorna la hora de cita
	 *
	 * @return horacita
	 */
	public Date getHoracita() {
		return horacita;
	}

	/**
	 * Retorna el identificador tipo unidad
	 *
	 * @return idtipounidad
	 */
	public int getIdtipounidad() {
		return idtipounidad;
	}

	/**
	 * Retorna el identificador de la ciudad destino
	 *
	 * @return idciudaddestino
	 */
	public int getIdciudaddestino() {
		return idciudaddestino;
	}

	/**
	 * Retorna el identificador de lugar de carga 1= reynosa 2= altamira 3=
	 * salamanca 4= guadalajara 5= monclova 6= silao O= no aplica
	 *
	 * @return lugarcarga
	 */
	public int getLugarcarga() {
		return lugarcarga;
	}

	/**
	 * Retorna el identificador del cliente
	 * 
	 * @return idcliente
	 */
	public int getIdcliente() {
		return idcliente;
	}

	/**
	 * Retorna la oficina del cliente
	 *
	 * @return idoficinacliente
	 */
	public String getIdoficinacliente() {
		if (idoficinacliente == null) {
			return "";
		}
		return idoficinacliente;
	}

	/**
	 * Retorna el flete del requerimiento
	 *
	 * @return flete
	 */
	public double getFlete() {
		return flete;
	}

	/**
	 * Retorna las observaciones
	 *
	 * @return observaciones
	 */
	public String getObservaciones() {
		// Same null-to-empty rule as the other String getters in this class.
		if (observaciones == null) {
			return "";
		}
		return observaciones;
	}

	/**
	 * Retorna la fecha de captura
	 *
	 * @return fechacaptura
	 */
	public Date getFechacaptura() {
		return fechacaptura;
	}

	/**
	 * Retorna la hora de captura
	 *
	 * @return horacaptura
	 */
	public Date getHoracaptura() {
		return horacaptura;
	}

	/**
	 * Retorna el identificador del personal que registro el requerimiento
	 *
	 * @return idpersonal
	 */
	public int getIdpersonal() {
		return idpersonal;
	}

	/**
	 * Retorna la fecha de la ultima modificación
	 *
	 * @return fechamod
	 */
	public Date getFechamod() {
		return fechamod;
	}

	/**
	 * Retorna la hora de la ultima modificación
	 *
	 * @return horamod
	 */
	public Date getHoramod() {
		return horamod;
	}

	/**
	 * Retorna el tipo de requerimiento 0= Normal 1= Especial 2= Peligrosos
	 * 3=escolta 4=viaje especial 5=autoitem 6=pronto pago 7=armados
	 * 8=globaltransportation
	 * 
	 * @return tiporequerimiento
	 */
	public int getTiporequerimiento() {
		return tiporequerimiento;
	}

	/**
	 * Retorna cantidad
	 *
	 * @return cantidad
	 */
	public int getCantidad() {
		return cantidad;
	}

	/**
	 * Retorna el identificador del auxiliar
	 *
	 * @return idauxiliar
	 */
	public int getIdauxiliar() {
		return idauxiliar;
	}

	/**
	 * Retorna la fecha requerido
	 *
	 * @return fecharequerido
	 */
	public Date getFecharequerido() {
		return fecharequerido;
	}

	/**
	 * Retorna la hora requerida
	 * 
	 * @return horarequerido
	 */
	public Date getHorarequerido() {
		return horarequerido;
	}

	/**
	 * Retorna consecutivo cadena multiple
	 * 
	 * @return consecmultiple
	 */
	public int getConsecmultiple() {
		return consecmultiple;
	}

	/**
	 * Retorna identificador de la negación
	 * 
	 * @return idnegacion
	 */
	public int getIdnegacion() {
		return idnegacion;
	}

	/**
	 * Retorna la carga en toneladas del producto 
	 * 
	 * @return tonelaje
	 */
	public double getTonelaje() {
		return tonelaje;
	}
	/**
	 * Retorna el identificador del producto.
	 * 
	 * @return idproducto
	 */
	public int getIdproducto() {
		return idproducto;
	}
	/**
	 * Retorna el identificador de la solicitud de cancelación por parte del cliente.
	 * 
	 * @return cancelacioncliente
	 */
	public int getCancelacioncliente() {
		return cancelacioncliente;
	}
	/**
	 * Retorna la prorroga del requerimiento
	 * 
	 * @return prorroga
	 */
	public int getProrroga() {
		return prorroga;
	}
	/**
	 * Retorna el identificador del viaje real
	 * 
	 * @return idviajereal
	 */
	public long getIdviajereal() {
		return idviajereal;
	}
	/**
	 * Retorna el identificador de la oficina del viaje real
	 * 
	 * @return idoficinaviajereal
	 */
	public String getIdoficinaviajereal() {
		// Returns "" when unset, even though idviajereal itself returns 0 when unset.
		if (idoficinaviajereal == null) {
			return "";
		}
		return idoficinaviajereal;
	}

}
