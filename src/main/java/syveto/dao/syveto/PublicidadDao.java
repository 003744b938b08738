/*
 * Maps rows of the syveto.publicidad table to Publicidad objects and back over JDBC, and answers
 * lookups, counts and join queries. Every method binds its values through prepared statements,
 * writes the statement with its values filled in to the lastQuery field, and logs SQLExceptions
 * instead of throwing them, returning -1 or null. Plain reads go through getEntityFromRS. Join
 * reads go through getMapFromRS, which walks a shared Join iterator and hands each later alias to
 * another DAO fetched from the injector, so the whole chain fills one ModelMap. edit calls find
 * first and then replaces lastQuery with a shorter UPDATE that names only the columns that
 * changed.
 */
package syveto.dao.syveto;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.syveto.Publicidad;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * DAO for syveto.publicidad. A row is identified by idpublicidad, idcategoria and idciudad
 * together. Every method opens its own connection and closes it before returning.
 */
public class PublicidadDao implements GenericDao<Publicidad> {

    /**
     * Supplies a connection for the server name on each call. Every method asks it for a fresh
     * connection.
     */
    protected Persistencia persistencia;
    /**
     * Server name injected under "Server13" and passed to persistencia.connect by every method.
     */
    protected String server;
    /**
     * Text of the most recent statement with its values filled in, used for logging and by
     * getLastQuery. Most methods reset it to "" at the start. getCurrentDate never changes it.
     */
    protected String lastQuery = "";
     //<editor-fold defaultstate="collapsed" desc="SENTENCIAS">
    private static final String GET_COUNT = "SELECT COUNT(*) FROM syveto.publicidad";
    /**
     * Base SELECT for findBy(cb). Criteria text from the CriteriaBuilder is appended to it at run
     * time.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM syveto.publicidad";
    private static final String FIND_BY_ID = "SELECT * FROM syveto.publicidad WHERE idpublicidad = ? AND idcategoria = ? AND idciudad = ? ";
    /**
     * Has thirteen placeholders and no column list, so the binding order in create must match the
     * table's column order exactly.
     */
    private static final String INSERT = "INSERT INTO syveto.publicidad VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM syveto.publicidad WHERE idpublicidad = ? AND idcategoria = ? AND idciudad = ? ";
    /**
     * The ten SET columns come first and the three key columns come last. edit binds its values in
     * this same order.
     */
    private static final String UPDATE = "UPDATE syveto.publicidad SET titulo = ?, urlVistaPrevia = ?, urlDetalle = ?, descripcion = ?, detalle = ?, tipoBanner = ?, url = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idpublicidad = ? AND idcategoria = ? AND idciudad = ?";
    //</editor-fold>

    @Inject
    public PublicidadDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns whatever the last call on this instance left behind. After an edit that found no
     * row, that is find's SELECT.
     */
    public String getLastQuery() {
       return lastQuery;
    }

    @Override
    public long create(Publicidad o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            
            int i = 1;
            pp.setInt(i++, o.getIdpublicidad()); 
            pp.setInt(i++, o.getIdcategoria()); 
            pp.setInt(i++, o.getIdciudad()); 
            pp.setString(i++, o.getTitulo()); 
            pp.setString(i++, o.getUrlVistaPrevia()); 
            pp.setString(i++, o.getUrlDetalle()); 
            pp.setString(i++, o.getDescripcion()); 
            pp.setString(i++, o.getDetalle()); 
            pp.setInt(i++, o.getTipoBanner()); 
            pp.setString(i++, o.getUrl()); 
            pp.setInt(i++, o.getIdpersonal()); 
            // Copies the millisecond value into the java.sql type that the JDBC setter expects. A
            // null field is passed on as null.
            pp.setDate(i++, o.getFechamod()!= null ?  new Date( o.getFechamod().getTime() ) : null); 
            pp.setTime(i++, o.getHoramod()!= null ?  new Time( o.getHoramod().getTime() ) : null); 
            
            // Built before executing, so the log written on failure shows the exact statement that
            // failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }

    }

    @Override
    public int edit(Publicidad obj) {
        lastQuery = "";
        // Loads the stored row by its three key fields, which also overwrites lastQuery. If no row
        // matches, the method returns -1 without running an UPDATE.
        Publicidad original = find(obj);
        if( original != null ){
            Publicidad o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                
                int i =1;
                pp.setString(i++,o.getTitulo()); 
                pp.setString(i++,o.getUrlVistaPrevia()); 
                pp.setString(i++,o.getUrlDetalle()); 
                pp.setString(i++,o.getDescripcion()); 
                pp.setString(i++,o.getDetalle()); 
                pp.setInt(i++,o.getTipoBanner()); 
                pp.setString(i++,o.getUrl()); 
                pp.setInt(i++,o.getIdpersonal()); 
                pp.setDate(i++, o.getFechamod()!= null ?  new Date( o.getFechamod().getTime() ) : null); 
                pp.setTime(i++, o.getHoramod()!= null ?  new Time( o.getHoramod().getTime() ) : null); 

                // The keys fill placeholders 11 to 13, after the ten SET values, to match the
                // WHERE clause of UPDATE.
                pp.setInt(i++,o.getIdpublicidad());
                pp.setInt(i++,o.getIdcategoria());
                pp.setInt(i++,o.getIdciudad());
                
                lastQuery = DBUtils.getQueryFromprepareStatement( UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns zero or more here, so after any successful run lastQuery
                // is replaced by the changed-columns form. That form is "" when the stored and new
                // objects have equal values.
                if( key >= 0 ){
                    lastQuery = getShortUpdate( original, o );
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    @Override
    public int remove(Publicidad o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            
            int i = 1;
            pp.setInt(i++, o.getIdpublicidad()); 
            pp.setInt(i++, o.getIdcategoria()); 
            pp.setInt(i++, o.getIdciudad()); 

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Publicidad find(Publicidad o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
           
            int i = 1;
            pp.setInt(i++, o.getIdpublicidad()); 
            pp.setInt(i++, o.getIdcategoria()); 
            pp.setInt(i++, o.getIdciudad()); 

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                // The argument variable is reassigned here, so the caller's object is never
                // modified.
                o = getEntityFromRS(rs);
                return o;
            }
            return null;

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // " WHERE " is inserted only when the builder has values to bind. Otherwise its
            // prepared criteria are appended as they are, for example a clause that needs no
            // parameters.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound by position with setObject, in the order the builder lists
                    // them, starting at 1.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    // Unlike the statement chosen above, this log text always includes " WHERE "
                    // whenever the value list is non-null.
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList() );
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }

            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator from the join list is passed for every row, so each row starts
                // again at the first alias with column index 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(),null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);

        }
    }

    @Override
    public List<Publicidad> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Publicidad o = null;
        List<Publicidad> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement( FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList() );
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }

            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                // getEntityFromRS returns null only for a null ResultSet, so every row read here
                // is added.
                if (o != null) {
                    list.add(o);
                }
            }
            return list;

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);

        }
    }

    @Override
    public List<Publicidad> findAll() {
        // Null criteria makes findBy run FIND_BY_BASE alone, returning every row of the table.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);

        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts with GET_COUNT as the base, so the criteria filter the rows of syveto.publicidad.
        return getCount(cb, GET_COUNT );
    }

    @Override
    public int getCount() {
        // With null criteria, GET_COUNT runs as is and counts the whole table.
        return getCount(null );
    }

    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            String query = "SELECT CURRENT_TIMESTAMP";
            ps = conn.prepareStatement(query);
            rs = ps.executeQuery();
            java.util.Date o = null;
            if (rs.next()) {
                o = rs.getTimestamp(1);
                return o;
            }

            return null;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);

        }

    }

    @Override
    public Publicidad getEntityFromRS(ResultSet rs) throws SQLException {
        Publicidad o = null;
        if (rs != null) {
            o = new Publicidad();
            o.setIdpublicidad(rs.getInt("idpublicidad"));
            o.setIdcategoria(rs.getInt("idcategoria"));
            o.setIdciudad(rs.getInt("idciudad"));
            o.setTitulo(rs.getString("titulo"));
            o.setUrlVistaPrevia(rs.getString("urlVistaPrevia"));
            o.setUrlDetalle(rs.getString("urlDetalle"));
            o.setDescripcion(rs.getString("descripcion"));
            o.setDetalle(rs.getString("detalle"));
            o.setTipoBanner(rs.getInt("tipoBanner"));
            o.setUrl(rs.getString("url"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Publicidad o = null;
        if (rs != null && join != null) {
            String alias = null;
            if(actual != null ){
                alias = actual.getAlias(); 
            } else if( join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Publicidad();
            o.setIdpublicidad(rs.getInt(alias + ".idpublicidad")); index++;
            o.setIdcategoria(rs.getInt(alias + ".idcategoria")); index++;
            o.setIdciudad(rs.getInt(alias + ".idciudad")); index++;
            o.setTitulo(rs.getString(alias + ".titulo")); index++;
            o.setUrlVistaPrevia(rs.getString(alias + ".urlVistaPrevia")); index++;
            o.setUrlDetalle(rs.getString(alias + ".urlDetalle")); index++;
            o.setDescripcion(rs.getString(alias + ".descripcion")); index++;
            o.setDetalle(rs.getString(alias + ".detalle")); index++;
            o.setTipoBanner(rs.getInt(alias + ".tipoBanner")); index++;
            o.setUrl(rs.getString(alias + ".url")); index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal")); index++;
            o.setFechamod(rs.getDate(alias + ".fechamod")); index++;
            o.setHoramod(rs.getTime(alias + ".horamod")); index++;
            
            
            // The same iterator is shared with the next DAO, so each level consumes exactly one
            // Join, and the chain ends when the iterator runs out.
            if (join.hasNext()) {
                Join j = join.next();
                if( j.getDao() == null ){
                    // This RuntimeException reaches the catch in findBy(cb, jb), which logs it and
                    // returns null for the whole query.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");   
                }
                // The next DAO class is resolved through the Guice injector, so it gets its own
                // Persistencia and server name.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join,j);
            } else {
                // Only the last DAO in the chain creates the map, and every earlier level adds its
                // model to that same map.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds a loggable UPDATE naming only the columns whose values differ between the stored row
     * and the new one. For example, if only titulo and url changed, the result is "UPDATE
     * syveto.publicidad SET titulo = ?, url = ? WHERE idpublicidad = ? AND idcategoria = ? AND
     * idciudad = ?" with five values filled in. It returns "" when nothing differs.
     */
    private String getShortUpdate( Publicidad before, Publicidad after ) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE syveto.publicidad SET ";
        
            // edit found the stored row by these same keys, so the three key comparisons normally
            // add nothing.
            if( before.getIdpublicidad() != after.getIdpublicidad()  ){
                temp += "idpublicidad = ?, ";
                lista.add( after.getIdpublicidad());
            }
            if( before.getIdcategoria() != after.getIdcategoria()  ){
                temp += "idcategoria = ?, ";
                lista.add( after.getIdcategoria());
            }
            if( before.getIdciudad() != after.getIdciudad()  ){
                temp += "idciudad = ?, ";
                lista.add( after.getIdciudad());
            }
            // The text columns are compared with equals called on the stored value.
            if( !before.getTitulo().equals(after.getTitulo() ) ){
                temp += "titulo = ?, ";
                lista.add( after.getTitulo());
            }
            if( !before.getUrlVistaPrevia().equals(after.getUrlVistaPrevia() ) ){
                temp += "urlVistaPrevia = ?, ";
                lista.add( after.getUrlVistaPrevia());
            }
            if( !before.getUrlDetalle().equals(after.getUrlDetalle() ) ){
                temp += "urlDetalle = ?, ";
                lista.add( after.getUrlDetalle());
            }
            if( !before.getDescripcion().equals(after.getDescripcion() ) ){
                temp += "descripcion = ?, ";
                lista.add( after.getDescripcion());
            }
            if( !before.getDetalle().equals(after.getDetalle() ) ){
                temp += "detalle = ?, ";
                lista.add( after.getDetalle());
            }
            if( before.getTipoBanner() != after.getTipoBanner()  ){
                temp += "tipoBanner = ?, ";
                lista.add( after.getTipoBanner());
            }
            if( !before.getUrl().equals(after.getUrl() ) ){
                temp += "url = ?, ";
                lista.add( after.getUrl());
            }
            if( before.getIdpersonal() != after.getIdpersonal()  ){
                temp += "idpersonal = ?, ";
                lista.add( after.getIdpersonal());
            }
            // The first branch covers a non-null stored date that differs, including a new value
            // of null. The else-if covers a null stored date with a non-null new one. When both
            // are null, neither branch adds the column.
            if( before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod() ) ){
                temp += "fechamod = ?, ";
                lista.add( after.getFechamod());
            } else if( before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null ) ){
                temp += "fechamod = ?, ";
                lista.add( after.getFechamod());
            }
            // Uses the same two-branch null handling as fechamod, applied to horamod.
            if( before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod() ) ){
                temp += "horamod = ?, ";
                lista.add( after.getHoramod());
            } else if( before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null ) ){
                temp += "horamod = ?, ";
                lista.add( after.getHoramod());
            }
            // An unchanged prefix means no column was added. Otherwise the substring removes the
            // trailing ", " left by the last clause.
            if( !temp.equals("UPDATE syveto.publicidad SET ") ){
                temp = temp.substring(0, temp.length() - 2  );
                temp += " WHERE idpublicidad = ? AND idcategoria = ? AND idciudad = ?";
            
                // The keys from the new object are appended after the SET values so they fill the
                // three WHERE placeholders in order.
                lista.add(after.getIdpublicidad());
                lista.add(after.getIdcategoria());
                lista.add(after.getIdciudad());
                return DBUtils.getQueryFromprepareStatement(temp, lista);
            }
            return ""; 
    }
}
