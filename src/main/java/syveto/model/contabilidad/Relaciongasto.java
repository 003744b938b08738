/*
 * A mutable record holding two String ids paired with two double amounts, plus a status code, the
 * String noeconomico, an int id, a Date and the String idoficina. The constructor sets only
 * idrelacion. Nothing here links idvalediesel to importediesel or idvaleefectivo to
 * importeefectivo, so each amount can be set without its id and is read back on its own.
 */
package syveto.model.contabilidad;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Clase Model para la tabla relaciongasto
*/
public class Relaciongasto implements GenericModel{
	private long idrelacion;
	private String idvalediesel;
	private String idvaleefectivo;
	/**
	 * Named status here where the other records use estatus, so callers use getStatus and
	 * setStatus.
	 */
	private int status;
	private String noeconomico;
	private int idpersonal;
	private Date fecha;
	private String idoficina;
	private double importediesel;
	private double importeefectivo;

	public Relaciongasto(){}

	public Relaciongasto(long idrelacion){
		this();
		this.idrelacion=idrelacion;
	}

	public void setIdrelacion(long idrelacion){
		this.idrelacion=idrelacion;
	}

	public void setIdvalediesel(String idvalediesel){
		this.idvalediesel=idvalediesel;
	}

	public void setIdvaleefectivo(String idvaleefectivo){
		this.idvaleefectivo=idvaleefectivo;
	}

	public void setStatus(int status){
		this.status=status;
	}

	public void setNoeconomico(String noeconomico){
		this.noeconomico=noeconomico;
	}

	public void setIdpersonal(int idpersonal){
		this.idpersonal=idpersonal;
	}

	public void setFecha(Date fecha){
		this.fecha=fecha;
	}

	public void setIdoficina(String idoficina){
		this.idoficina=idoficina;
	}

	public void setImportediesel(double importediesel){
		this.importediesel=importediesel;
	}

	public void setImporteefectivo(double importeefectivo){
		this.importeefectivo=importeefectivo;
	}

	public long getIdrelacion(){
		return idrelacion;
	}

	/**
	 * Returns "" when idvalediesel is null. With importediesel still at 0.0, new Relaciongasto(3)
	 * reads "" and 0.0 for that pair.
	 */
	public String getIdvalediesel(){
		if (idvalediesel == null)
			return "";
		return idvalediesel;
	}

	public String getIdvaleefectivo(){
		if (idvaleefectivo == null)
			return "";
		return idvaleefectivo;
	}

	public int getStatus(){
		return status;
	}

	public String getNoeconomico(){
		if (noeconomico == null)
			return "";
		return noeconomico;
	}

	public int getIdpersonal(){
		return idpersonal;
	}

	public Date getFecha(){
		return fecha;
	}

	public String getIdoficina(){
		if (idoficina == null)
			return "";
		return idoficina;
	}

	public double getImportediesel(){
		return importediesel;
	}

	public double getImporteefectivo(){
		return importeefectivo;
	}
}
