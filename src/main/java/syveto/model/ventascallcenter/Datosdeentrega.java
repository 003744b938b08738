/*
 * Holds the entrega address and contact data tied to one preventa folio: nombrecliente, street
 * parts, colonia, ciudad, delegacion, estado, cp, telefono, contacto and an idoficinaocurre. The
 * record is filled field by field through setters, and nothing checks that fields are present or
 * agree with each other. Each String getter maps null to "", so a caller building an address line
 * never sees null, only empty parts, while cp and the two int ids read 0 when unset.
 */
package syveto.model.ventascallcenter;

import syveto.core.GenericModel;

public class Datosdeentrega implements GenericModel
{
    private int iddatosentrega;   
    /**
     * idfoliopreventa is a plain int link to the folio; it stays 0 until setIdfoliopreventa is
     * called.
     */
    private int idfoliopreventa;   
    private String nombrecliente;   
    private String calle;   
    private String colonia;   
    private String contacto;   
    private String ciudad;   
    /**
     * cp is an int, so leading zeros are lost: a value parsed from "01000" is stored and returned
     * as 1000.
     */
    private int cp;   
    /**
     * numext and numint are Strings, so values that mix digits and letters are kept as given.
     */
    private String numext;   
    private String numint;   
    private String estado;   
    private String telefono;   
    private String delegacion;   
    /**
     * Unlike the two int ids above, idoficinaocurre is a String, so an unset value reads back as
     * "" rather than 0.
     */
    private String idoficinaocurre;   

    public Datosdeentrega()
    {
    }

    /**
     * Sets only iddatosentrega: after new Datosdeentrega(3), getIdfoliopreventa() and getCp() give
     * 0 and every String getter gives "".
     */
    public Datosdeentrega(int iddatosentrega)
    {
        this();
        this.iddatosentrega = iddatosentrega;
    }    

    public void setIddatosentrega(int iddatosentrega)
    {
        this.iddatosentrega = iddatosentrega;
    }

    public void setIdfoliopreventa(int idfoliopreventa)
    {
        this.idfoliopreventa = idfoliopreventa;
    }

    public void setNombrecliente(String nombrecliente)
    {
        this.nombrecliente = nombrecliente;
    }

    public void setCalle(String calle)
    {
        this.calle = calle;
    }

    public void setColonia(String colonia)
    {
        this.colonia = colonia;
    }

    public void setContacto(String contacto)
    {
        this.contacto = contacto;
    }

    public void setCiudad(String ciudad)
    {
        this.ciudad = ciudad;
    }

    public void setCp(int cp)
    {
        this.cp = cp;
    }

    public void setNumext(String numext)
    {
        this.numext = numext;
    }

    public void setNumint(String numint)
    {
        this.numint = numint;
    }

    public void setEstado(String estado)
    {
        this.estado = estado;
    }

    public void setTelefono(String telefono)
    {
        this.telefono = telefono;
    }

    public void setDelegacion(String delegacion)
    {
        this.delegacion = delegacion;
    }

    public void setIdoficinaocurre(String idoficinaocurre)
    {
        this.idoficinaocurre = idoficinaocurre;
    }

    public int getIddatosentrega()
    {
        return iddatosentrega;
    }

    public int getIdfoliopreventa()
    {
        return idfoliopreventa;
    }

    public String getNombrecliente()
    {
        if (nombrecliente == null)
            return "";
        else        
            return nombrecliente;
    }

    public String getCalle()
    {
        if (calle == null)
            return "";
        else        
            return calle;
    }

    public String getColonia()
    {
        if (colonia == null)
            return "";
        else        
            return colonia;
    }

    public String getContacto()
    {
        if (contacto == null)
            return "";
        else        
            return contacto;
    }

    public String getCiudad()
    {
        if (ciudad == null)
            return "";
        else        
            return ciudad;
    }

    public int getCp()
    {
        return cp;
    }

    public String getNumext()
    {
        if (numext == null)
            return "";
        else        
            return numext;
    }

    public String getNumint()
    {
        if (numint == null)
            return "";
        else        
            return numint;
    }

    public String getEstado()
    {
        if (estado == null)
            return "";
        else        
            return estado;
    }

    public String getTelefono()
    {
        if (telefono == null)
            return "";
        else        
            return telefono;
    }

    public String getDelegacion()
    {
        if (delegacion == null)
            return "";
        else        
            return delegacion;
    }

    public String getIdoficinaocurre()
    {
        if (idoficinaocurre == null)
            return "";
        else        
            return idoficinaocurre;
    }
}
