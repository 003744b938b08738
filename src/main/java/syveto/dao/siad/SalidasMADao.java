/*
 * Provides create, read, update, delete and count access for SalidasMA rows stored in tables whose
 * name is "siad.salidas" followed by a suffix chosen at run time with setTabla. Every SQL template
 * holds the marker #&tabla&#, which each method replaces with that suffix before preparing the
 * statement. Each call opens its own connection through Persistencia, binds parameters through
 * PreparedParams, stores a readable copy of the SQL in lastQuery and closes everything in finally.
 * SQL errors are logged and turned into -1 or null instead of being thrown. getMapFromRS lets
 * several DAOs fill one ModelMap from a single joined row, each reading its own alias.
 */
package syveto.dao.siad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siad.SalidasMA;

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

public class SalidasMADao implements GenericDao<SalidasMA> {
    
    /**
     * Source of connections; every operation asks it for a fresh connection to server and closes
     * that connection before returning.
     */
    protected Persistencia persistencia;
    /**
     * Name of the connection target, injected under the name "Server13" and passed unchanged to
     * persistencia.connect on every call.
     */
    protected String server;
    /**
     * Readable SQL text of the most recent statement, with its parameter values filled in; each
     * method resets or overwrites it, so it only describes the last call made on this instance.
     */
    protected String lastQuery = "";
    /**
     * Suffix appended to "siad.salidas" to form the table name; it stays null until setTabla runs,
     * and most methods throw a RuntimeException while it is null.
     */
    protected String tabla;
    /**
     * Counts every row of the selected table; getCount appends the criteria text to this string.
     */
    private static final String GET_COUNT =  "SELECT COUNT(*) FROM siad.salidas#&tabla&#";
    private static final String FIND_BY_BASE =  "SELECT * FROM siad.salidas#&tabla&#";
    private static final String FIND_BY_ID =  "SELECT * FROM siad.salidas#&tabla&# WHERE idsalida = ? ";
    /**
     * No column list is given, so the 18 placeholders must follow the table's physical column
     * order; create binds them in exactly that order, starting with idsalida.
     */
    private static final String INSERT = "INSERT INTO siad.salidas#&tabla&# VALUES " +
                                         "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE =  "DELETE FROM siad.salidas#&tabla&# WHERE idsalida = ? ";
    /**
     * Updates 17 columns, and idsalida is bound last for the WHERE clause; edit binds its values
     * in this same order.
     */
    private static final String UPDATE = "UPDATE siad.salidas#&tabla&# SET folio = ?, unidad = ?, idsocio = ?, idpersonal = ?, idautoriza = ?, idrecibe = ?, tipo = ?, idactividad = ?, estatus = ?, tipounidad = ?, seriemotor = ?, placas = ?, modelo = ?, idalmacen = ?, fecha = ?, hora = ?, observaciones = ? " +
                                       "WHERE idsalida = ?" ;
    
    /**
     * Guice supplies both arguments; the String is whatever value the binding named "Server13"
     * provides.
     */
    @Inject
    public SalidasMADao(Persistencia persistencia, @Named("Server13") String server) {
    this.persistencia = persistencia;
    this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }
    
    /**
     * A null or empty argument does not leave tabla null: it stores the literal text NULL, so the
     * table name becomes "siad.salidasNULL" and the null checks in the other methods pass.
     */
    public void setTabla(String mesYear) {
        if (mesYear != null && !mesYear.equals("")) {
            tabla = mesYear;
        }
        else {
            tabla = "NULL";
        }
    }
    
    /**
     * Returns the int from executeUpdate, which is the number of inserted rows (1 for a single
     * row), not a generated key; it returns -1 when the insert raises SQLException.
     */
    public long create(SalidasMA o) {
        if (tabla == null)
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        long key;
        // The connection is opened before the try block, so a failure inside connect is not caught
        // here and reaches the caller.
        Connection conn = persistencia.connect(server);
        
        try {
            // Example: with tabla "abc" the statement is prepared against siad.salidasabc;
            // replaceFirst changes only the first marker, and each template holds just one.
            ps = conn.prepareStatement(INSERT.replaceFirst("#&tabla&#", tabla));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdsalida());
            pp.setString(i++, o.getFolio());
            pp.setInt(i++, o.getUnidad());
            pp.setInt(i++, o.getIdsocio());
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getIdautoriza());
            pp.setInt(i++, o.getIdrecibe());
            pp.setInt(i++, o.getTipo());
            pp.setInt(i++, o.getIdactividad());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getTipounidad());
            pp.setString(i++, o.getSeriemotor());
            pp.setString(i++, o.getPlacas());
            pp.setInt(i++, o.getModelo());
            pp.setInt(i++, o.getIdalmacen());
            // java.util.Date values are copied into java.sql.Date and java.sql.Time using their
            // millisecond value, and a null field is bound as null.
            pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
            pp.setString(i++, o.getObservaciones());
            
            // lastQuery is set before execution, so when executeUpdate fails the logged text is
            // the statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT.replaceFirst("#&tabla&#", tabla), 
                                                             pp.getParamLIst());
            
            key = ps.executeUpdate();
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),
                                 Level.SEVERE,
                                 ex,
                                 lastQuery,
                                 Thread.currentThread().getStackTrace());
            return -1;
        }
        finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    /**
     * Returns the updated row count, or -1 when no row with the object's idsalida exists or when
     * the update raises SQLException.
     */
    public int edit(SalidasMA obj) {
        if (tabla == null)
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        
        lastQuery = "";
        // find runs first with its own connection; it also resets lastQuery and needs tabla, and
        // the row it returns becomes the baseline for getShortUpdate.
        SalidasMA original = find(obj);
        if (original != null) {
            SalidasMA o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            int key;
            Connection conn = persistencia.connect(server);

            try {
                ps = conn.prepareStatement(UPDATE.replaceFirst("#&tabla&#", tabla));
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getFolio());
                pp.setInt(i++, o.getUnidad());
                pp.setInt(i++, o.getIdsocio());
                pp.setInt(i++, o.getIdpersonal());
                pp.setInt(i++, o.getIdautoriza());
                pp.setInt(i++, o.getIdrecibe());
                pp.setInt(i++, o.getTipo());
                pp.setInt(i++, o.getIdactividad());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getTipounidad());
                pp.setString(i++, o.getSeriemotor());
                pp.setString(i++, o.getPlacas());
                pp.setInt(i++, o.getModelo());
                pp.setInt(i++, o.getIdalmacen());
                pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
                pp.setString(i++, o.getObservaciones());
                // idsalida is the 18th parameter and fills the WHERE placeholder, so it selects
                // the row and is never itself changed by this statement.
                pp.setInt(i++, o.getIdsalida());
                
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE.replaceFirst("#&tabla&#", tabla), 
                                                                 pp.getParamLIst());
                
                key = ps.executeUpdate();
                // executeUpdate never returns a negative count, so after any successful run
                // lastQuery is replaced by the shorter statement listing only the changed columns,
                // or by "" if nothing differed.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
            }
            catch (SQLException ex) {
                LoggerUtils.printLog(getClass(),
                                     Level.SEVERE,
                                     ex,
                                     lastQuery,
                                     Thread.currentThread().getStackTrace());
                return -1;
            }
            finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
            
            return key;
        }
        return -1;
    }
    
    /**
     * Deletes by idsalida alone and ignores every other field of the argument; it returns 0 when
     * no row matched and -1 on SQLException.
     */
    public int remove(SalidasMA o) {
        if (tabla == null)
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int key;
        Connection conn = persistencia.connect(server);
        
        try {
            ps = conn.prepareStatement(DELETE.replaceFirst("#&tabla&#", tabla));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdsalida());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE.replaceFirst("#&tabla&#", tabla), 
                                                             pp.getParamLIst());
            
            key = ps.executeUpdate();
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),
                                 Level.SEVERE,
                                 ex,
                                 lastQuery,
                                 Thread.currentThread().getStackTrace());
            return -1;
        }
        finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    /**
     * Only the idsalida of the argument is read, and the result is a new SalidasMA built from the
     * row, not the argument filled in; it returns null when no row matches or a SQLException
     * occurs.
     */
    public SalidasMA find(SalidasMA o) {
        if (tabla == null)
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
            ps = conn.prepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", tabla));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdsalida());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", tabla), 
                                                             pp.getParamLIst());
            
            rs = ps.executeQuery();
            // The cursor must move to the first row before getEntityFromRS can read columns; if
            // there is no row, null is returned and finally still closes the resources.
            if (!rs.next())
                return null;
            o = getEntityFromRS(rs);

        }
        catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),
                                 Level.SEVERE,
                                 ex,
                                 lastQuery,
                                 Thread.currentThread().getStackTrace());
            return null;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
    }

    /**
     * Runs a join query whose SELECT text comes entirely from jb, so tabla is neither checked nor
     * used; it returns an empty list when jb is null and null when any exception occurs.
     */
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        
        if (jb == null)
            return new ArrayList<>();

        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // With a non-empty value list the criteria text is joined with " WHERE "; otherwise it
            // is appended as is, so criteria without values must bring their own keywords or
            // spacing.
            if (cb == null)
                ps = conn.prepareStatement(jb.toString());
            else
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order from parameter 1, so the placeholders in
                    // getPreparedCriteria must appear in that same order.
                    for( Object value : cb.getValuesList() ){
                        ps.setObject(i++, value);
                    }
                    // lastQuery uses the WHERE form whenever the list is non-null, including when
                    // it is empty, so for an empty list it can differ from the prepared text.
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }
                else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }
            else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();

            while (rs.next()) {
                // Each row starts with index 1 and a new iterator over the join list, so the chain
                // of DAOs begins at the first join again for every row.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null)
                    list.add(mm);
            }

        }
        catch (Exception ex) {
            LoggerUtils.printLog(getClass(),
                                 Level.SEVERE,
                                 ex,
                                 lastQuery,
                                 Thread.currentThread().getStackTrace());
            return null;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * Selects whole rows of the current table, optionally filtered by cb, and maps each row with
     * getEntityFromRS; it returns null on SQLException.
     */
    public List<SalidasMA> findBy(CriteriaBuilder cb) {
        if (tabla == null)
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTabla()");
        lastQuery = "";
        SalidasMA o = null;
        List<SalidasMA> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // A null cb selects the whole table; the text built here follows the same WHERE rule
            // as the join version.
            if (cb == null)
                ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla));
            else
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria());

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for( Object value : cb.getValuesList() ){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + " WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }
                else {
                    lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria();
                }
            }
            else {
                lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", tabla);
            }
            rs = ps.executeQuery();

            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null)
                    list.add(o);
            }

        }
        catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),
                                 Level.SEVERE,
                                 ex,
                                 lastQuery,
                                 Thread.currentThread().getStackTrace());
            return null;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * Passes a null CriteriaBuilder, so every row of the table is returned.
     */
    public List<SalidasMA> findAll() {
        return findBy(null);
    }

    /**
     * query must contain the #&tabla&# marker; only its first occurrence is replaced. The first
     * column of the first row is returned, 0 if the result is empty and -1 on SQLException.
     */
    public int getCount(CriteriaBuilder cb, String query) {
        if (tabla == null)
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;

        Connection conn = persistencia.connect(server);
        try {
            if (cb == null)
                ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla));
            else
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria());

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for( Object value : cb.getValuesList() ){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query.replaceFirst("#&tabla&#", tabla) + " WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }
                else {
                    lastQuery = query.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria();
                }
            }
            else {
                lastQuery = query.replaceFirst("#&tabla&#", tabla);
            }
            rs = ps.executeQuery();

            // A COUNT query always yields one row, so the 0 default only matters for custom
            // queries that return no rows.
            if (rs.next())
                rows = rs.getInt(1);

        }
        catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),
                                 Level.SEVERE,
                                 ex,
                                 lastQuery,
                                 Thread.currentThread().getStackTrace());
            return -1;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
    }
    
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }
    
    /**
     * Counts all rows of the table using GET_COUNT with no criteria.
     */
    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database server for its current timestamp and does not depend on tabla; the
     * Timestamp returned is a java.util.Date subclass, and null is returned on error.
     */
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next())
                return null;
            
            java.util.Date o = rs.getTimestamp(1);
            return o;
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),
                                 Level.SEVERE,
                                 ex,
                                 "SELECT CURRENT_TIMESTAMP",
                                 Thread.currentThread().getStackTrace());
            return null;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads the row the cursor is already on, by column name, so callers must have called next
     * first; SQL NULL in an int column becomes 0, as JDBC getInt returns 0 for NULL.
     */
    public SalidasMA getEntityFromRS(ResultSet rs) throws SQLException {
        SalidasMA o = null;
        if (rs != null) {
            o = new SalidasMA();
            o.setIdsalida(rs.getInt("idsalida"));
            o.setFolio(rs.getString("folio"));
            o.setUnidad(rs.getInt("unidad"));
            o.setIdsocio(rs.getInt("idsocio"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setIdautoriza(rs.getInt("idautoriza"));
            o.setIdrecibe(rs.getInt("idrecibe"));
            o.setTipo(rs.getInt("tipo"));
            o.setIdactividad(rs.getInt("idactividad"));
            o.setEstatus(rs.getInt("estatus"));
            o.setTipounidad(rs.getInt("tipounidad"));
            o.setSeriemotor(rs.getString("seriemotor"));
            o.setPlacas(rs.getString("placas"));
            o.setModelo(rs.getInt("modelo"));
            o.setIdalmacen(rs.getInt("idalmacen"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            o.setObservaciones(rs.getString("observaciones"));
            return o;
        }
        return null;
    }

    /**
     * Builds one SalidasMA from the columns labelled with this DAO's alias, then passes the rest
     * of the join chain on. The innermost DAO creates the ModelMap, and every level adds its model
     * as the calls return.
     */
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        SalidasMA o = null;
        if (rs != null && join != null) {
            String alias = null;
            // actual is the Join a previous DAO took for this one; the first call gets null and
            // takes the first join from the iterator. If the iterator is empty the alias stays
            // null and labels read as "null.idsalida".
            if(actual != null){
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            
            o = new SalidasMA();
            // Columns are read by "alias.column" labels, so the join query must expose them under
            // those names.
            o.setIdsalida(rs.getInt(alias+".idsalida"));
            // index counts the 18 columns consumed, so a call that starts at 1 hands 19 to the
            // next DAO; the columns here are read by label, so index only informs the next DAO.
            index++;
            o.setFolio(rs.getString(alias+".folio"));
            index++;
            o.setUnidad(rs.getInt(alias+".unidad"));
            index++;
            o.setIdsocio(rs.getInt(alias+".idsocio"));
            index++;
            o.setIdpersonal(rs.getInt(alias+".idpersonal"));
            index++;
            o.setIdautoriza(rs.getInt(alias+".idautoriza"));
            index++;
            o.setIdrecibe(rs.getInt(alias+".idrecibe"));
            index++;
            o.setTipo(rs.getInt(alias+".tipo"));
            index++;
            o.setIdactividad(rs.getInt(alias+".idactividad"));
            index++;
            o.setEstatus(rs.getInt(alias+".estatus"));
            index++;
            o.setTipounidad(rs.getInt(alias+".tipounidad"));
            index++;
            o.setSeriemotor(rs.getString(alias+".seriemotor"));
            index++;
            o.setPlacas(rs.getString(alias+".placas"));
            index++;
            o.setModelo(rs.getInt(alias+".modelo"));
            index++;
            o.setIdalmacen(rs.getInt(alias+".idalmacen"));
            index++;
            o.setFecha(rs.getDate(alias+".fecha"));
            index++;
            o.setHora(rs.getTime(alias+".hora"));
            index++;
            o.setObservaciones(rs.getString(alias+".observaciones"));
            index++;
            
            // The next join's DAO class is resolved through the Guice injector and given the same
            // iterator and result set, so its recursion consumes the remaining joins in order.
            if (join.hasNext()) {
                Join j = join.next();
                if(j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<String, Object>());
            }
            
            // The model is added after the recursive call returns, so the innermost join's model
            // is stored first and this one last, under its own alias.
            mc.addModel(alias, o);
        }

        return mc;
    }
    
        /**
         * Builds, for logging only, an UPDATE that lists just the columns whose values differ
         * between before and after, with the values filled in; it returns "" when nothing changed.
         */
        private String getShortUpdate(SalidasMA before, SalidasMA after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
 
        String temp = "UPDATE siad.salidas" + tabla + " SET ";
        if (before.getIdsalida() != after.getIdsalida()) {
            temp += "idsalida = ?, ";
            lista.add(after.getIdsalida());
        }
        // String fields are compared with equals on the before value, while the int fields use !=.
        if (!before.getFolio().equals(after.getFolio())) {
            temp += "folio = ?, ";
            lista.add(after.getFolio());
        }
        if (before.getUnidad() != after.getUnidad()) {
            temp += "unidad = ?, ";
            lista.add(after.getUnidad());
        }
        if (before.getIdsocio() != after.getIdsocio()) {
            temp += "idsocio = ?, ";
            lista.add(after.getIdsocio());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (before.getIdautoriza() != after.getIdautoriza()) {
            temp += "idautoriza = ?, ";
            lista.add(after.getIdautoriza());
        }
        if (before.getIdrecibe() != after.getIdrecibe()) {
            temp += "idrecibe = ?, ";
            lista.add(after.getIdrecibe());
        }
        if (before.getTipo() != after.getTipo()) {
            temp += "tipo = ?, ";
            lista.add(after.getTipo());
        }
        if (before.getIdactividad() != after.getIdactividad()) {
            temp += "idactividad = ?, ";
            lista.add(after.getIdactividad());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getTipounidad() != after.getTipounidad()) {
            temp += "tipounidad = ?, ";
            lista.add(after.getTipounidad());
        }
        if (!before.getSeriemotor().equals(after.getSeriemotor())) {
            temp += "seriemotor = ?, ";
            lista.add(after.getSeriemotor());
        }
        if (!before.getPlacas().equals(after.getPlacas())) {
            temp += "placas = ?, ";
            lista.add(after.getPlacas());
        }
        if (before.getModelo() != after.getModelo()) {
            temp += "modelo = ?, ";
            lista.add(after.getModelo());
        }
        if (before.getIdalmacen() != after.getIdalmacen()) {
            temp += "idalmacen = ?, ";
            lista.add(after.getIdalmacen());
        }
        // Dates are compared with equals when before is non-null; the else branch covers a null
        // before, adding the column only when exactly one side is null. Two nulls are the same
        // reference and are skipped.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        else {
            if (before.getFecha() != after.getFecha()) {
                if (before.getFecha() == null || after.getFecha() == null) {
                    temp += "fecha = ?, ";
                    lista.add(after.getFecha());
                }
            }
        }
        // Same null handling as fecha: a change from a time to null or from null to a time is
        // recorded, and two nulls are not.
        if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        else {
            if (before.getHora() != after.getHora()) {
                if (before.getHora() == null || after.getHora() == null) {
                    temp += "hora = ?, ";
                    lista.add(after.getHora());
                }
            }
        }
        if (!before.getObservaciones().equals(after.getObservaciones())) {
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        // Each added column ends in ", ", so the last two characters are cut before the WHERE
        // clause. Example: if only folio changed, the result is "UPDATE siad.salidasabc SET folio
        // = ? WHERE idsalida = ?" with the new folio and the id filled in.
        if (!temp.equals("UPDATE siad.salidas" + tabla + " SET ")) {
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE idsalida = ?";
            lista.add(after.getIdsalida());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        else {
            return "";
        }
    }


}
