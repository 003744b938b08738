/*
 * Holds the billing data for one folio as two parallel groups, remitente and destinatario. Each
 * group has a razonsocial, a nombrecompleto, an rfc, street parts, colonia, ciudad, delegacion,
 * estado, CP, telefono, a client id and an office id. The two groups share the same field names
 * apart from the remitente or destinatario suffix. Values are stored as given with no checks:
 * String getters turn null into "", and the int fields read 0 when unset.
 */
package syveto.model.ventascallcenter;

import syveto.core.GenericModel;

public class Datosfacturacion implements GenericModel
{
    /**
     * iddatosfacturacion identifies this record and is the only field the one-argument constructor
     * sets.
     */
    private int iddatosfacturacion;   
    /**
     * idfolio links the record to its folio; the entrega and recoleccion models name their folio
     * link idfoliopreventa instead.
     */
    private int idfolio;   
    /**
     * The remitente group starts here and runs through telefonoremitente; razonsocialremitente and
     * nombrecompletoremitente are independent fields, and nothing here chooses between them.
     */
    private String razonsocialremitente;   
    private String nombrecompletoremitente;   
    /**
     * rfcremitente is stored as given; no length or format check is made.
     */
    private String rfcremitente;   
    private String calleremitente;   
    private String numextremitente;   
    private String coloniaremitente;   
    private String ciudadremitente;   
    private String numintremitente;   
    private String delegacionremitente;   
    private String estadoremitente;   
    /**
     * CPremitente is an int, so leading zeros are lost: a code parsed from "06600" is stored and
     * read back as 6600. Its accessors keep the capital CP, as setCPremitente and getCPremitente.
     */
    private int CPremitente;   
    private String telefonoremitente;   
    /**
     * The destinatario group mirrors the remitente group field for field, in the same order,
     * through telefonodestinatario.
     */
    private String razonsocialdestinatario;   
    private String nombrecompletodestinatario;   
    /**
     * Like rfcremitente, rfcdestinatario is taken without any check.
     */
    private String rfcdestinatario;   
    private String calledestinatario;   
    private String numextdestinatario;   
    private String coloniadestinatario;   
    private String ciudaddestinatario;   
    private String numintdestinatario;   
    private String delegaciondestinatario;   
    private String estadodestinatario;   
    /**
     * CPdestinatario is an int like CPremitente and loses leading zeros the same way.
     */
    private int CPdestinatario;   
    private String telefonodestinatario;   
    /**
     * The client and office ids for each side follow both address groups; the client ids are ints
     * and read 0 when unset, and the office ids are Strings and read "" when unset.
     */
    private int idclienteremitente;   
    private String idoficinaremitente;   
    private int idclientedestinatario;   
    private String idoficinadestinatario;   

    public Datosfacturacion()
    {
    }

    /**
     * Sets only iddatosfacturacion: after new Datosfacturacion(9), getIdfolio() and both CP
     * getters return 0 and every String getter returns "".
     */
    public Datosfacturacion(int iddatosfacturacion)
    {
        this();
        this.iddatosfacturacion = iddatosfacturacion;
    }    

    public void setIddatosfacturacion(int iddatosfacturacion)
    {
        this.iddatosfacturacion = iddatosfacturacion;
    }

    public void setIdfolio(int idfolio)
    {
        this.idfolio = idfolio;
    }

    public void setRazonsocialremitente(String razonsocialremitente)
    {
        this.razonsocialremitente = razonsocialremitente;
    }

    public void setNombrecompletoremitente(String nombrecompletoremitente)
    {
        this.nombrecompletoremitente = nombrecompletoremitente;
    }

    public void setRfcremitente(String rfcremitente)
    {
        this.rfcremitente = rfcremitente;
    }

    public void setCalleremitente(String calleremitente)
    {
        this.calleremitente = calleremitente;
    }

    public void setNumextremitente(String numextremitente)
    {
        this.numextremitente = numextremitente;
    }

    public void setColoniaremitente(String coloniaremitente)
    {
        this.coloniaremitente = coloniaremitente;
    }

    public void setCiudadremitente(String ciudadremitente)
    {
        this.ciudadremitente = ciudadremitente;
    }

    public void setNumintremitente(String numintremitente)
    {
        this.numintremitente = numintremitente;
    }

    public void setDelegacionremitente(String delegacionremitente)
    {
        this.delegacionremitente = delegacionremitente;
    }

    public void setEstadoremitente(String estadoremitente)
    {
        this.estadoremitente = estadoremitente;
    }

    /**
     * Takes the int as is, with no range check, so zero or negative values are kept.
     */
    public void setCPremitente(int CPremitente)
    {
        this.CPremitente = CPremitente;
    }

    public void setTelefonoremitente(String telefonoremitente)
    {
        this.telefonoremitente = telefonoremitente;
    }

    public void setRazonsocialdestinatario(String razonsocialdestinatario)
    {
        this.razonsocialdestinatario = razonsocialdestinatario;
    }

    public void setNombrecompletodestinatario(String nombrecompletodestinatario)
    {
        this.nombrecompletodestinatario = nombrecompletodestinatario;
    }

    public void setRfcdestinatario(String rfcdestinatario)
    {
        this.rfcdestinatario = rfcdestinatario;
    }

    public void setCalledestinatario(String calledestinatario)
    {
        this.calledestinatario = calledestinatario;
    }

    public void setNumextdestinatario(String numextdestinatario)
    {
        this.numextdestinatario = numextdestinatario;
    }

    public void setColoniadestinatario(String coloniadestinatario)
    {
        this.coloniadestinatario = coloniadestinatario;
    }

    public void setCiudaddestinatario(String ciudaddestinatario)
    {
        this.ciudaddestinatario = ciudaddestinatario;
    }

    public void setNumintdestinatario(String numintdestinatario)
    {
        this.numintdestinatario = numintdestinatario;
    }

    public void setDelegaciondestinatario(String delegaciondestinatario)
    {
        this.delegaciondestinatario = delegaciondestinatario;
    }

    public void setEstadodestinatario(String estadodestinatario)
    {
        this.estadodestinatario = estadodestinatario;
    }

    public void setCPdestinatario(int CPdestinatario)
    {
        this.CPdestinatario = CPdestinatario;
    }

    public void setTelefonodestinatario(String telefonodestinatario)
    {
        this.telefonodestinatario = telefonodestinatario;
    }

    public void setIdclienteremitente(int idclienteremitente)
    {
        this.idclienteremitente = idclienteremitente;
    }

    public void setIdoficinaremitente(String idoficinaremitente)
    {
        this.idoficinaremitente = idoficinaremitente;
    }

    public void setIdclientedestinatario(int idclientedestinatario)
    {
        this.idclientedestinatario = idclientedestinatario;
    }

    public void setIdoficinadestinatario(String idoficinadestinatario)
    {
        this.idoficinadestinatario = idoficinadestinatario;
    }

    public int getIddatosfacturacion()
    {
        return iddatosfacturacion;
    }

    public int getIdfolio()
    {
        return idfolio;
    }

    /**
     * Returns "" both when razonsocialremitente was never set and when it was set to null, so
     * callers cannot tell those cases from a stored empty string.
     */
    public String getRazonsocialremitente()
    {
        if (razonsocialremitente == null)
            return "";
        else        
            return razonsocialremitente;
    }

    public String getNombrecompletoremitente()
    {
        if (nombrecompletoremitente == null)
            return "";
        else        
            return nombrecompletoremitente;
    }

    public String getRfcremitente()
    {
        if (rfcremitente == null)
            return "";
        else        
            return rfcremitente;
    }

    public String getCalleremitente()
    {
        if (calleremitente == null)
            return "";
        else        
            return calleremitente;
    }

    public String getNumextremitente()
    {
        if (numextremitente == null)
            return "";
        else        
            return numextremitente;
    }

    public String getColoniaremitente()
    {
        if (coloniaremitente == null)
            return "";
        else        
            return coloniaremitente;
    }

    public String getCiudadremitente()
    {
        if (ciudadremitente == null)
            return "";
        else        
            return ciudadremitente;
    }

    public String getNumintremitente()
    {
        if (numintremitente == null)
            return "";
        else        
            return numintremitente;
    }

    public String getDelegacionremitente()
    {
        if (delegacionremitente == null)
            return "";
        else        
            return delegacionremitente;
    }

    public String getEstadoremitente()
    {
        if (estadoremitente == null)
            return "";
        else        
            return estadoremitente;
    }

    /**
     * Returns 0 when CPremitente was never set, which cannot be told apart from a stored 0.
     */
    public int getCPremitente()
    {
        return CPremitente;
    }

    public String getTelefonoremitente()
    {
        if (telefonoremitente == null)
            return "";
        else        
            return telefonoremitente;
    }

    public String getRazonsocialdestinatario()
    {
        if (razonsocialdestinatario == null)
            return "";
        else        
            return razonsocialdestinatario;
    }

    public String getNombrecompletodestinatario()
    {
        if (nombrecompletodestinatario == null)
            return "";
        else        
            return nombrecompletodestinatario;
    }

    /**
     * Returns the rfc text exactly as stored, with no trimming or change of case; null reads back
     * as "".
     */
    public String getRfcdestinatario()
    {
        if (rfcdestinatario == null)
            return "";
        else        
            return rfcdestinatario;
    }

    public String getCalledestinatario()
    {
        if (calledestinatario == null)
            return "";
        else        
            return calledestinatario;
    }

    public String getNumextdestinatario()
    {
        if (numextdestinatario == null)
            return "";
        else        
            return numextdestinatario;
    }

    public String getColoniadestinatario()
    {
        if (coloniadestinatario == null)
            return "";
        else        
            return coloniadestinatario;
    }

    public String getCiudaddestinatario()
    {
        if (ciudaddestinatario == null)
            return "";
        else        
            return ciudaddestinatario;
    }

    public String getNumintdestinatario()
    {
        if (numintdestinatario == null)
            return "";
        else        
            return numintdestinatario;
    }

    public String getDelegaciondestinatario()
    {
        if (delegaciondestinatario == null)
            return "";
        else        
            return delegaciondestinatario;
    }

    public String getEstadodestinatario()
    {
        if (estadodestinatario == null)
            return "";
        else        
            return estadodestinatario;
    }

    /**
     * Returns 0 when unset, as getCPremitente does.
     */
    public int getCPdestinatario()
    {
        return CPdestinatario;
    }

    public String getTelefonodestinatario()
    {
        if (telefonodestinatario == null)
            return "";
        else        
            return telefonodestinatario;
    }

    /**
     * Reads 0 when unset; 0 is also a valid stored int, so 0 alone does not show whether the id
     * was set.
     */
    public int getIdclienteremitente()
    {
        return idclienteremitente;
    }

    /**
     * Office ids are Strings, so unlike the client ids an unset value reads back as "" rather than
     * 0.
     */
    public String getIdoficinaremitente()
    {
        if (idoficinaremitente == null)
            return "";
        else        
            return idoficinaremitente;
    }

    public int getIdclientedestinatario()
    {
        return idclientedestinatario;
    }

    /**
     * Applies the same null-to-"" mapping as getIdoficinaremitente, for the destinatario side.
     */
    public String getIdoficinadestinatario()
    {
        if (idoficinadestinatario == null)
            return "";
        else        
            return idoficinadestinatario;
    }
}
