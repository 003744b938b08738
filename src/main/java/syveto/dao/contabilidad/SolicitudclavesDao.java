/*
 * Maps rows of the contabilidad.solicitudclaves table to Solicitudclaves objects and back through
 * plain JDBC, using connections that Persistencia opens for the injected server name. Each method
 * that reaches the database opens its own connection and binds parameters through PreparedParams.
 * It closes the result set, statement and connection in its finally block. Most methods render the
 * finished SQL into lastQuery before executing, so errors are logged with the exact statement;
 * failures become -1 for writes and counts, and null for lookups and lists. edit calls find first,
 * then replaces lastQuery with a shorter UPDATE naming only the changed columns, and joined reads
 * chain getMapFromRS across the DAOs listed in a JoinBuilder.
 */
package syveto.dao.contabilidad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contabilidad.Solicitudclaves;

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
import java.sql.Statement;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

public class SolicitudclavesDao implements GenericDao<Solicitudclaves> {
    /**
     * Source of connections; each database method calls connect with server at its start and
     * closes that connection itself.
     */
    protected  Persistencia persistencia;
    
    /**
     * Name passed to persistencia.connect, bound from the injection binding named Server13 and
     * fixed for the life of this DAO.
     */
    protected String server;
    
    /**
     * Rendered text of the most recent statement, kept for logging and for getLastQuery. Every
     * operation except getCurrentDate resets it first, so on a shared instance it reflects
     * whichever call ran last.
     */
    protected String lastQuery = "";


    /**
     * Counts the whole table; getCount appends a WHERE clause or the criteria text when a
     * CriteriaBuilder is given.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM contabilidad.solicitudclaves";

    private static final String FIND_BY_BASE = "SELECT * FROM contabilidad.solicitudclaves";
    private static final String FIND_BY_ID = "SELECT * FROM contabilidad.solicitudclaves WHERE idsolicitud = ? ";

    /**
     * There is no column list, so the null plus 15 placeholders must follow the table's physical
     * column order. The leading null leaves idsolicitud for the database to assign, and create
     * binds the 15 values in this same order.
     */
    private static final String INSERT = "INSERT INTO contabilidad.solicitudclaves VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM contabilidad.solicitudclaves WHERE idsolicitud = ? ";
    /**
     * Sets every column except idsolicitud; the 16th placeholder is the id in the WHERE clause, so
     * edit binds it last.
     */
    private static final String UPDATE = "UPDATE contabilidad.solicitudclaves SET tipodocumento = ?, cla_talon = ?, importe = ?, idoficina = ?, estatus = ?, idpersonal = ?, fecha = ?, hora = ?, idautorizo = ?, fechaautorizo = ?, horaautorizo = ?, clave = ?, motivo = ?, idoficinadestino = ?, observaciones = ? WHERE idsolicitud = ?";

    @Inject
    public SolicitudclavesDao(Persistencia persistencia, @Named("Server13")String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Solicitudclaves o) {
        lastQuery = "";
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        // The connection is taken before the try so the finally block can close it on both the
        // success and the error path.
        Connection conn = persistencia.connect(server);
        
        try {
            // RETURN_GENERATED_KEYS lets the id assigned by the database be read back after the
            // insert.
            ps = conn.prepareStatement(INSERT,Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);

            // The parameter index advances once per bound value, so the bind order must match the
            // INSERT column order.
            int i = 1;
            pp.setInt(i++, o.getTipodocumento());
            pp.setString(i++, o.getCla_talon());
            pp.setDouble(i++, o.getImporte());
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdpersonal());
            // Dates and times are converted to java.sql types from their millisecond value; a null
            // field binds SQL NULL.
            pp.setDate(i++, (o.getFecha() != null) ? new Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, (o.getHora() != null) ? new Time(o.getHora().getTime()) : null);
            pp.setInt(i++, o.getIdautorizo());
            pp.setDate(i++, (o.getFechaautorizo() != null) ? new Date(o.getFechaautorizo().getTime()) : null);
            pp.setTime(i++, (o.getHoraautorizo() != null) ? new Time(o.getHoraautorizo().getTime()) : null);
            pp.setString(i++, o.getClave());
            pp.setString(i++, o.getMotivo());
            pp.setString(i++, o.getIdoficinadestino());
            pp.setString(i++, o.getObservaciones());

            // Rendered before execution so a failure is logged with the exact statement that was
            // sent.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            
            // Starts as the affected-row count and is replaced by the generated id when the driver
            // returns a key row. For example, an insert assigned id 57 returns 57, while a driver
            // returning no keys leaves the count of 1.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next())
                key = rs.getLong(1);
            
            return key;
        } catch (SQLException ex) {
            // Errors are only logged; control falls through to the -1 return after the finally
            // block closes everything.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Updates the stored row that has obj's id. find runs first, so a missing row or a lookup
     * error returns -1 without running the UPDATE. On success it returns the row count, and
     * lastQuery then holds only the changed columns.
     */
    @Override
    public int edit(Solicitudclaves obj) {
        lastQuery = "";
        
        // The stored row is kept as the before-image that getShortUpdate compares against obj.
        Solicitudclaves original = find(obj);
        
        if (original != null){
            Solicitudclaves o = obj;
            
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try {

                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);

                int i = 1;
                    pp.setInt(i++, o.getTipodocumento());
                    pp.setString(i++, o.getCla_talon());
                    pp.setDouble(i++, o.getImporte());
                    pp.setString(i++, o.getIdoficina());
                    pp.setInt(i++, o.getEstatus());
                    pp.setInt(i++, o.getIdpersonal());
                    pp.setDate(i++, (o.getFecha() != null) ? new Date(o.getFecha().getTime()) : null);
                    pp.setTime(i++, (o.getHora() != null) ? new Time(o.getHora().getTime()) : null);
                    pp.setInt(i++, o.getIdautorizo());
                    pp.setDate(i++, (o.getFechaautorizo() != null) ? new Date(o.getFechaautorizo().getTime()) : null);
                    pp.setTime(i++, (o.getHoraautorizo() != null) ? new Time(o.getHoraautorizo().getTime()) : null);
                    pp.setString(i++, o.getClave());
                    pp.setString(i++, o.getMotivo());
                    pp.setString(i++, o.getIdoficinadestino());
                    pp.setString(i++, o.getObservaciones());
                    // The id goes last because it fills the WHERE placeholder.
                    pp.setInt(i++, o.getIdsolicitud());

                
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            
                int key = ps.executeUpdate();
                
                // For an UPDATE, executeUpdate returns a count of zero or more, so the full
                // statement is swapped for the short form after each successful run. When nothing
                // differed, the short form is an empty string.
                if (key >= 0){
                    lastQuery = getShortUpdate(original,o);
                }

                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    /**
     * Deletes by idsolicitud alone and returns the number of rows removed: 0 when the id does not
     * exist, -1 on an SQL error.
     */
    @Override
    public int remove(Solicitudclaves o) {
        lastQuery = "";
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt(i++, o.getIdsolicitud());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            
            int key = ps.executeUpdate();
            
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Looks up by the argument's idsolicitud only and returns a new object built from the row,
     * leaving the argument unchanged. Returns null both when no row matches and on an SQL error.
     */
    @Override
    public Solicitudclaves find(Solicitudclaves o) {
        lastQuery = "";
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt(i++, o.getIdsolicitud());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            
            rs = ps.executeQuery();

            // Only the first row is mapped, even if more than one matches.
            if (!rs.next()) {
                return null;
            }
            
            o = getEntityFromRS(rs);
            
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Runs the JoinBuilder's query, optionally filtered, and returns one ModelMap per row holding
     * an object for each join alias. A null JoinBuilder gives an empty list. Any exception gives
     * null, including one raised by a DAO further along the join chain.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        
        if (jb == null)
            return new ArrayList();
        
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList();

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
            // Criteria that carry bound values are joined with WHERE; criteria without values are
            // appended directly to the query text with no WHERE added.
            if (cb == null){
                ps = conn.prepareStatement(jb.toString());
            }else{
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
                

            // Values are bound in list order, so the ? marks in getPreparedCriteria must appear in
            // that same order.
            int i = 1;
            if (cb != null)
                if (cb.getValuesList() != null)
                    for (Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                
                if (cb != null)
                    if (cb.getValuesList() != null)
                        lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                    else
                        lastQuery = jb.toString() + cb.getPreparedCriteria();
                else
                    lastQuery = jb.toString();

            rs = ps.executeQuery();

            while (rs.next()) {
                // A fresh iterator is taken for each row so the join chain restarts at its first
                // entry, with the column index starting at 1.
                mm = getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
                if (mm != null)
                    list.add(mm);
            }

            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Builds its query the same way as the join variant but on the plain table, mapping each row
     * with getEntityFromRS. No matches give an empty list; an SQL error gives null.
     */
    @Override
    public List<Solicitudclaves> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Solicitudclaves o = null;
        List<Solicitudclaves> list = new ArrayList();

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
            if (cb == null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            }else{
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
                

            int i = 1;
            if (cb != null)
                if (cb.getValuesList() != null)
                    for (Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                
                if (cb != null)
                    if (cb.getValuesList() != null)
                        lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                    else
                        lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                else
                    lastQuery = FIND_BY_BASE;

            rs = ps.executeQuery();

            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null)
                    list.add(o);
            }

            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Passing null skips every criteria branch and runs the bare SELECT over the whole table.
     */
    @Override
    public List<Solicitudclaves> findAll() {
        return findBy(null);
    }
    
    /**
     * Runs a count query, filtered the same way as findBy, and returns the first column of the
     * first row. Returns 0 if the query yields no row and -1 on an SQL error.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);

        try {

            if (cb == null){
                ps = conn.prepareStatement(query);
            }
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }else
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                

            int i = 1;
            if (cb != null)
                if (cb.getValuesList() != null)
                    for (Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                
                if (cb != null)
                    if (cb.getValuesList() != null)
                        lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                    else
                        lastQuery = query + cb.getPreparedCriteria();
            else
                lastQuery = query;

            rs = ps.executeQuery();
            if (rs.next())
                rows = rs.getInt(1);


            return rows;

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Counts rows with the table's own COUNT query.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb,GET_COUNT);
    }

    /**
     * Null criteria count every row in the table.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }
    
    /**
     * Reads the database server's clock rather than the JVM's; the Timestamp it returns is a
     * java.util.Date subclass. Returns null if no row comes back or on error, and leaves lastQuery
     * untouched.
     */
    @Override
    public java.util.Date getCurrentDate() {
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            
            if (!rs.next())
                return null;
            java.util.Date o;
            
            o = rs.getTimestamp(1);
            
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Maps the current row by plain column names, which fits single-table queries such as
     * FIND_BY_ID; joined results need getMapFromRS and its alias-qualified labels. Under JDBC, SQL
     * NULL in an int or double column reads as 0, while NULL dates and times stay null.
     */
    @Override
    public Solicitudclaves getEntityFromRS(ResultSet rs) throws SQLException {
            
        Solicitudclaves o = null;
        
        if (rs != null){
           
            o = new Solicitudclaves();
            o.setIdsolicitud(rs.getInt("idsolicitud"));
            o.setTipodocumento(rs.getInt("tipodocumento"));
            o.setCla_talon(rs.getString("cla_talon"));
            o.setImporte(rs.getDouble("importe"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            o.setIdautorizo(rs.getInt("idautorizo"));
            o.setFechaautorizo(rs.getDate("fechaautorizo"));
            o.setHoraautorizo(rs.getTime("horaautorizo"));
            o.setClave(rs.getString("clave"));
            o.setMotivo(rs.getString("motivo"));
            o.setIdoficinadestino(rs.getString("idoficinadestino"));
            o.setObservaciones(rs.getString("observaciones"));

            return o;
        }
        
        return null;
    }

    /**
     * Fills this DAO's model from columns labelled alias.column, hands the same row to the next
     * join's DAO, then adds its own model to the map that comes back. The last DAO in the chain
     * creates the map, so each level adds its entry on the way back out. Returns null if rs or
     * join is null.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Solicitudclaves o = null;
        if (rs != null && join != null){
            
            // The alias comes from the Join passed in by the previous DAO or, at the head of the
            // chain, from the iterator's first entry.
            String alias = null;
            if (actual != null)
                alias = actual.getAlias();
            else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            
            o = new Solicitudclaves();
            o.setIdsolicitud(rs.getInt(alias + ".idsolicitud"));

            // index counts the 16 columns read here, going from 1 to 17, which is the position
            // handed to the next DAO. Columns are read by label, so index is only passed along.
            index++;
            o.setTipodocumento(rs.getInt(alias + ".tipodocumento"));

            index++;
            o.setCla_talon(rs.getString(alias + ".cla_talon"));

            index++;
            o.setImporte(rs.getDouble(alias + ".importe"));

            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));

            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));

            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));

            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));

            index++;
            o.setHora(rs.getTime(alias + ".hora"));

            index++;
            o.setIdautorizo(rs.getInt(alias + ".idautorizo"));

            index++;
            o.setFechaautorizo(rs.getDate(alias + ".fechaautorizo"));

            index++;
            o.setHoraautorizo(rs.getTime(alias + ".horaautorizo"));

            index++;
            o.setClave(rs.getString(alias + ".clave"));

            index++;
            o.setMotivo(rs.getString(alias + ".motivo"));

            index++;
            o.setIdoficinadestino(rs.getString(alias + ".idoficinadestino"));

            index++;
            o.setObservaciones(rs.getString(alias + ".observaciones"));

            index++;

            // Takes the next Join from the shared iterator; that DAO receives the same iterator
            // and continues down the chain.
            if(join.hasNext()){
                Join j = join.next();
                if (j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                
                // The DAO class named in the Join is obtained from the Guice injector, so it must
                // be bound there.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }else{
                // End of the chain: an empty map that each level then adds its model to.
                mc = new ModelMap(new HashMap<>());
            }
            

            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds an UPDATE naming only the columns that differ between before and after, rendered with
     * its values by DBUtils for lastQuery; it is never executed. For example, if only importe
     * changes from 100.0 to 150.0, the result is UPDATE contabilidad.solicitudclaves SET importe =
     * ? WHERE idsolicitud = ? with values 150.0 and the id. Returns an empty string when nothing
     * differs.
     */
    private String getShortUpdate(Solicitudclaves before,Solicitudclaves after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE contabilidad.solicitudclaves SET ";
        
        // In edit, before is loaded by after's own id, so this branch does not fire on that path.
        if (before.getIdsolicitud() != after.getIdsolicitud()) {
            temp = temp + "idsolicitud = ?, ";
            lista.add(after.getIdsolicitud());
        }
        
        if (before.getTipodocumento() != after.getTipodocumento()) {
            temp = temp + "tipodocumento = ?, ";
            lista.add(after.getTipodocumento());
        }
        
        // Objects.equals treats two nulls as equal, so a null counts as a change only when the
        // other side is not null.
        if (!Objects.equals(before.getCla_talon(), after.getCla_talon())) {
            temp = temp + "cla_talon = ?, ";
            lista.add(after.getCla_talon());
        }
        
        // Doubles are compared with !=, so any difference in value, however small, is listed.
        if (before.getImporte()!= after.getImporte()) {
            temp = temp + "importe = ?, ";
            lista.add(after.getImporte());
        }
        
        if (!Objects.equals(before.getIdoficina(), after.getIdoficina())) {
            temp = temp + "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        
        if (before.getEstatus() != after.getEstatus()) {
            temp = temp + "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp = temp + "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        
        // The first branch catches before set and differing from after, including after being
        // null. The second catches before null with after set, through the reference inequality.
        // Both null leaves the column out. The same pattern repeats for the other date and time
        // fields.
        if (before.getFecha()!=null && !before.getFecha().equals(after.getFecha())) {
            temp = temp + "fecha = ?, ";
            lista.add(after.getFecha());
        }else if(before.getFecha()!= after.getFecha() && (before.getFecha()==null || after.getFecha() == null)){
            temp = temp + "fecha = ?, ";
            lista.add(after.getFecha());
        }
        
        if (before.getHora()!=null && !before.getHora().equals(after.getHora())) {
            temp = temp + "hora = ?, ";
            lista.add(after.getHora());
        }else if(before.getHora()!= after.getHora() && (before.getHora()==null || after.getHora() == null)){
            temp = temp + "hora = ?, ";
            lista.add(after.getHora());
        }
        
        if (before.getIdautorizo() != after.getIdautorizo()) {
            temp = temp + "idautorizo = ?, ";
            lista.add(after.getIdautorizo());
        }
        
        if (before.getFechaautorizo()!=null && !before.getFechaautorizo().equals(after.getFechaautorizo())) {
            temp = temp + "fechaautorizo = ?, ";
            lista.add(after.getFechaautorizo());
        }else if(before.getFechaautorizo()!= after.getFechaautorizo() && (before.getFechaautorizo()==null || after.getFechaautorizo() == null)){
            temp = temp + "fechaautorizo = ?, ";
            lista.add(after.getFechaautorizo());
        }
        
        if (before.getHoraautorizo()!=null && !before.getHoraautorizo().equals(after.getHoraautorizo())) {
            temp = temp + "horaautorizo = ?, ";
            lista.add(after.getHoraautorizo());
        }else if(before.getHoraautorizo()!= after.getHoraautorizo() && (before.getHoraautorizo()==null || after.getHoraautorizo() == null)){
            temp = temp + "horaautorizo = ?, ";
            lista.add(after.getHoraautorizo());
        }
        
        if (!Objects.equals(before.getClave(), after.getClave())) {
            temp = temp + "clave = ?, ";
            lista.add(after.getClave());
        }
        
        if (!Objects.equals(before.getMotivo(), after.getMotivo())) {
            temp = temp + "motivo = ?, ";
            lista.add(after.getMotivo());
        }
        
        if (!Objects.equals(before.getIdoficinadestino(), after.getIdoficinadestino())) {
            temp = temp + "idoficinadestino = ?, ";
            lista.add(after.getIdoficinadestino());
        }
        
        if (!Objects.equals(before.getObservaciones(), after.getObservaciones())) {
            temp = temp + "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        
        
        // Text longer than the bare prefix means at least one column was added; the trailing comma
        // and space are cut before the WHERE clause is appended.
        if (!temp.equals("UPDATE contabilidad.solicitudclaves SET ")){
            temp = temp.substring(0, temp.length() - 2);
        
            temp = temp + " WHERE idsolicitud = ?";
            // The id is added last so it fills the WHERE placeholder after all the SET values.
            lista.add(after.getIdsolicitud());

            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        
        return "";
        
    }
}
