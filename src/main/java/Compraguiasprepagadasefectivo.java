/*
 * Plain data holder for one purchase record: who bought (client, staff member, office), folio and
 * agency text, purchase and policy date/time values, a status code, a policy id, and the amounts
 * importe, iva, retencioniva and total. Every field is set and read through plain accessors, and
 * nothing is computed here. In particular, total is stored as given and is never derived from the
 * other amounts. The three String getters return an empty string instead of null, so callers can
 * use them without a null check.
 */
import syveto.core.GenericModel;

import java.util.Date;

public class Compraguiasprepagadasefectivo implements GenericModel {

	private int idcompra;
	private int idcliente;
	private String foliocompra;
	private Date fechacompra;
	/**
	 * Purchase time is kept apart from fechacompra as its own Date. How the two are combined is
	 * left to the caller.
	 */
	private Date horacompra;
	private int idpersonal;
	private String idoficina;
	private String agenciade;
	private int estatus;
	private double importe;
	private double iva;
        private double retencioniva;
	private double total;
	private int idpoliza;
	private Date fechapoliza;
	private Date horapoliza;

	public Compraguiasprepagadasefectivo() {
	}

	/**
	 * Fills only the purchase id, status and policy id. Every other field keeps its Java default:
	 * 0, 0.0 or null.
	 */
	public Compraguiasprepagadasefectivo(int idcompra, int estatus, int idpoliza) {
		this();
		this.idcompra = idcompra;
		this.estatus = estatus;
		this.idpoliza = idpoliza;
	}
		
	public void setIdcompra(int idcompra) {
		this.idcompra = idcompra;
	}

	public void setIdcliente(int idcliente) {
		this.idcliente = idcliente;
	}

	public void setFoliocompra(String foliocompra ) {
		this.foliocompra= foliocompra;
	}

	public void setFechacompra(Date fechacompra) {
		this.fechacompra = fechacompra;
	}

	public void setHoracompra(Date horacompra) {
		this.horacompra = horacompra;
	}

	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}

	public void setIdoficina(String idoficina) {
		this.idoficina = idoficina;
	}

	public void setAgenciade(String agenciade ) {
		this.agenciade= agenciade;
	}

	public void setEstatus(int estatus) {
		this.estatus = estatus;
	}

	public void setImporte(double importe) {
		this.importe = importe;
	}

	public void setIva(double iva) {
		this.iva = iva;
	}
	
        public void setRetencioniva(double retencioniva){
            this.retencioniva = retencioniva;
        }
        
	public void setTotal(double total) {
		this.total = total;
	}

	public void setIdpoliza(int idpoliza) {
		this.idpoliza = idpoliza;
	}

	public void setFechapoliza(Date fechapoliza) {
		this.fechapoliza = fechapoliza;
	}

	public void setHorapoliza(Date horapoliza) {
		this.horapoliza = horapoliza;
	}
	
	public int getIdcompra() {
		return idcompra;
	}

	public int getIdcliente() {
		return idcliente;
	}

	/**
	 * A null folio is returned as "", so callers never see null from this getter.
	 */
	public String getFoliocompra() {
		if( foliocompra == null ){
		  return "";
	        }		
		return foliocompra;
	}

	public Date getFechacompra() {
		return fechacompra;
	}

	public Date getHoracompra() {
		return horacompra;
	}

	public int getIdpersonal() {
		return idpersonal;
	}

	/**
	 * Like the folio getter, a null office id comes back as "".
	 */
	public String getIdoficina() {
		if( idoficina == null ) {
			return "";
		}
		return idoficina;
	}

	/**
	 * A null agency also comes back as "". The Date getters, by contrast, can still return null.
	 */
	public String getAgenciade() {
		if( agenciade == null ){
		  return "";
	        }
		return agenciade;
	}

	public int getEstatus() {
		return estatus;
	}

	public double getImporte() {
		return importe;
	}

	public double getIva() {
		return iva;
	}

	public double getRetencioniva() {
            return retencioniva;
        }
        
        public double getTotal() {
		return total;
	}

	public int getIdpoliza() {
		return idpoliza;
	}

	public Date getFechapoliza() {
		return fechapoliza;
	}

	public Date getHorapoliza() {
		return horapoliza;
	}

	
	
}
