/*
 * Reads and writes rows of the remolques.oficinafoliomaestro table, whose rows are identified by
 * the pair idoficinap and idoficinau. Each public method opens its own connection through
 * persistencia on the injected server, binds parameters in a fixed order, runs one statement and
 * closes statement, result set and connection in a finally block. SQL errors are logged with the
 * rendered query and reported as -1 or null instead of being thrown. The lastQuery field is shared
 * instance state that each method except getCurrentDate rebuilds, and edit replaces it with a
 * compact update from getShortUpdate. The join variant of findBy hands each row to getMapFromRS,
 * which can pass the same row on to other DAOs resolved through the injector.
 */
package syveto.dao.remolques;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.remolques.Oficinafoliomaestro;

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
 * Guice builds this class, supplying the persistence layer and the connection name bound under
 * "Server13".
 */
public class OficinafoliomaestroDao implements GenericDao<Oficinafoliomaestro> {

    /**
     * Source of connections; every method calls connect(server) itself and closes the connection
     * before returning, so no connection outlives a call.
     */
    protected Persistencia persistencia;    
    protected String server;
    /**
     * SQL text with parameter values filled in by DBUtils, kept for logging and for getLastQuery;
     * it starts as an empty string and each call resets it.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM remolques.oficinafoliomaestro";
    private static final String FIND_BY_BASE = "SELECT * FROM remolques.oficinafoliomaestro";
    /**
     * The two placeholders are bound in the order idoficinap, then idoficinau, in find, remove and
     * the WHERE part of UPDATE.
     */
    private static final String FIND_BY_ID = "SELECT * FROM remolques.oficinafoliomaestro WHERE idoficinap = ? AND idoficinau = ? ";
    /**
     * Uses positional VALUES with no column list, so create must bind in the table's column order:
     * idoficinap, idoficinau, estatus, idpersonal, fecha, hora.
     */
    private static final String INSERT = "INSERT INTO remolques.oficinafoliomaestro VALUES (?,?,?,?,?,?)";    
    private static final String DELETE = "DELETE FROM remolques.oficinafoliomaestro WHERE idoficinap = ? AND idoficinau = ? ";
    /**
     * The four data columns come first and the two key columns last, which fixes the binding order
     * used in edit.
     */
    private static final String UPDATE = "UPDATE remolques.oficinafoliomaestro SET estatus = ?, idpersonal = ?, fecha = ?, hora = ? WHERE idoficinap = ? AND idoficinau = ?";

    /**
     * Constructor base del DAO, recibe como parametro la nueva capa de
     * persistencia. Base para que el Injector pueda crear una clase DAO.
     * @param persistencia La persistencia de su semi nueva aplicacion.
     * @param server La instancia de BD a usar.
     */    
    @Inject
    public OficinafoliomaestroDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;        
        this.server = server;
    }

    /**
     * Returns the text left by the most recent call; after a successful edit this is the short
     * update listing only changed columns, or "" if none changed.
     */
    public String getLastQuery() {
        return lastQuery;
    }    
    
    /**
     * Metodo que agrega un nuevo registro a la BD apartir de una instancia de
     * una clase POJO
     *
     * @param o Un objeto que contenga los datos del registro a insertar
     * @return El numero de registros afectados, o -1 si ocurre un error
     */
    @SuppressWarnings("CallToThreadDumpStack")
    @Override
    public long create(Oficinafoliomaestro o) {
        // Clearing first means a failure before the statement is rendered logs an empty query
        // rather than the previous call's text.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getIdoficinap());
                pp.setString(i++, o.getIdoficinau());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdpersonal());
                // The java.util.Date values are rebuilt as java.sql.Date and java.sql.Time from
                // their epoch milliseconds; a null field is passed on as null.
                pp.setDate(i++, (o.getFecha() != null) ? new Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, (o.getHora() != null) ? new Time(o.getHora().getTime()) : null);
                // The text is rendered before execution so that a failing executeUpdate logs the
                // exact statement and values.
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate returns the affected row count, so despite the name a successful
            // insert gives 1, not a generated key.
            long key = ps.executeUpdate();

            return key;

        } catch (SQLException ex) {
            // The SQLException is logged with the rendered query and the current stack; callers
            // see only -1.
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @SuppressWarnings("CallToThreadDumpStack")
    @Override
    public int edit(Oficinafoliomaestro obj) {
        lastQuery = "";        
        // The stored row is read first through find, on its own connection; if no row has this
        // key, or the lookup fails, edit returns -1 without running UPDATE.
        Oficinafoliomaestro original = find(obj);
        if (original != null) {
            Oficinafoliomaestro o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {                
                ps = conn.prepareStatement(UPDATE);
                    PreparedParams pp = new PreparedParams(ps);
                    int i = 1;                    
                    // Binding follows UPDATE: estatus, idpersonal, fecha, hora in the SET clause,
                    // then the two key values for the WHERE clause.
                    pp.setInt(i++, o.getEstatus());
                    pp.setInt(i++, o.getIdpersonal());
                    pp.setDate(i++, (o.getFecha() != null) ? new Date(o.getFecha().getTime()) : null);
                    pp.setTime(i++, (o.getHora() != null) ? new Time(o.getHora().getTime()) : null);                    
                    pp.setString(i++, o.getIdoficinap());
                    pp.setString(i++, o.getIdoficinau());
                    lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();
                
                // For a successful update the count is zero or more, so lastQuery is replaced by
                // the statement that lists only the columns that differ between the stored row and
                // obj.
                if (key >= 0) {
                    lastQuery = this.getShortUpdate(original, o);
                }
                
                return key;

            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    @SuppressWarnings("CallToThreadDumpStack")
    @Override
    public int remove(Oficinafoliomaestro o) {
        lastQuery = "";        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getIdoficinap());
                pp.setString(i++, o.getIdoficinau());
                lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;

        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Only the key fields of the argument are used; the result is a new instance built from the
     * stored row, not the argument updated in place.
     */
    @SuppressWarnings("CallToThreadDumpStack")
    @Override
    public Oficinafoliomaestro find(Oficinafoliomaestro o) {        
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getIdoficinap());
                pp.setString(i++, o.getIdoficinau());
                lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();

            // Only the first row is read. A missing row returns null, the same value returned on
            // an SQL error.
            if (!rs.next()) {
                return null;
            }
            o = this.getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

    }

    @SuppressWarnings("CallToThreadDumpStack")
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null join builder returns an empty list without opening a connection.
        if(jb == null){
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            
            // There are three forms. Without criteria, the join SQL runs as is. With bound values,
            // the criteria follow " WHERE ". Otherwise the criteria text is appended directly, so
            // it must bring its own leading separator.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }

            int i = 1;
            
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound by position starting at 1, so their order must match the
                    // placeholders produced by getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }

            rs = ps.executeQuery();
            while (rs.next()) {
                // Every row gets a fresh iterator over the builder's joins and index 1, with no
                // current join, so the first Join supplies this table's alias.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @SuppressWarnings("CallToThreadDumpStack")
    @Override
    public List<Oficinafoliomaestro> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Oficinafoliomaestro o = null;
        List<Oficinafoliomaestro> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }

                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }

            rs = ps.executeQuery();

            while (rs.next()) {
                o = this.getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // null signals an error, while no matching rows give an empty list.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

    }

    @Override
    public List<Oficinafoliomaestro> findAll() {
        // Passing null criteria runs FIND_BY_BASE with no filter, returning every row.
        return findBy(null);
    }

    @SuppressWarnings("CallToThreadDumpStack")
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
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }

                    this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = query;
            }

            rs = ps.executeQuery();
            if(rs.next()){
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts against the table through GET_COUNT, applying the same WHERE rules as findBy.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
       // A null criteria builder counts every row in the table.
       return this.getCount(null);
    }

    @SuppressWarnings("CallToThreadDumpStack")
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();

            if (!rs.next()) {
                return null;
            }
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    

    /**
     * Metodo encargado de pasar los registros del ResultSet a una clase POJO.
     *
     * @param rs Los registros obtenidos de una busqueda.
     * @return Un POJO con los mismos datos del Result Set
     * @throws SQLException
     */
    @SuppressWarnings({"CallToThreadDumpStack", "empty-statement"})
    @Override
    public Oficinafoliomaestro getEntityFromRS(ResultSet rs) throws java.sql.SQLException {
        // Reads the row the cursor is on, by column name, so the caller must already have called
        // next(). A null result set gives null.
        Oficinafoliomaestro o = null;
        if (rs != null) {

            o = new Oficinafoliomaestro();
            o.setIdoficinap(rs.getString("idoficinap"));
            o.setIdoficinau(rs.getString("idoficinau"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            return o;
        }

        return null;
    }

   @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        // When called from another DAO in a join chain, actual already holds this table's Join and
        // the iterator is not advanced. Otherwise the next Join is taken for the alias. If neither
        // exists, alias stays null and the labels become "null.idoficinap" and so on.
        ModelMap mc = null;
        Oficinafoliomaestro o = null;
        if (rs != null && join != null) {
            String alias = null;
            if(actual != null){
                alias = actual.getAlias();
            }else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Oficinafoliomaestro();
                    // Columns are read by the label alias.column. The index is raised once per
                    // column, six in all, so the next DAO receives the position after this table's
                    // columns even though reading here is by label.
                    o.setIdoficinap(rs.getString(alias + ".idoficinap"));
                    index++;
                    o.setIdoficinau(rs.getString(alias + ".idoficinau"));
                    index++;
                    o.setEstatus(rs.getInt(alias + ".estatus"));
                    index++;
                    o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
                    index++;
                    o.setFecha(rs.getDate(alias + ".fecha"));
                    index++;
                    o.setHora(rs.getTime(alias + ".hora"));
                    index++;
            // If more joins remain, the next DAO continues on the same row and builds the
            // ModelMap; this model is added to it on return. For aliases a then b, a's columns are
            // read, index goes from 1 to 7, b's DAO creates the map and adds b, then a is added
            // here.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // The RuntimeException ends the whole findBy call, whose Exception handler
                    // logs it and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO class named by the Join is created by the shared injector, so it
                // receives the same kind of constructor injection as this class.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Metodo que trae una representacion en un string de un Oficinafoliomaestro
     * para efectuar en unico update necesario, teniendo un before y un after trae el
     * Update para el after, no el before.
     * 
     * @param before A POJO instance simulating the state before a update.
     * @param after A POJO instance simulating the state after  a update.
     * @return String with a the short update to be performed.
     * @throws SQLException 
     */
    private String getShortUpdate(Oficinafoliomaestro before, Oficinafoliomaestro after) throws SQLException {
        // Builds an UPDATE naming only the columns whose values differ between before and after,
        // with values rendered into the text. Key comparisons call equals on before's values, so
        // before must have non-null keys, which holds when it comes from find.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE remolques.oficinafoliomaestro SET ";
            if(!before.getIdoficinap().equals(after.getIdoficinap())){
                temp += "idoficinap = ?, ";
                lista.add((null == after.getIdoficinap()) ? null : after.getIdoficinap());
            }
            if(!before.getIdoficinau().equals(after.getIdoficinau())){
                temp += "idoficinau = ?, ";
                lista.add((null == after.getIdoficinau()) ? null : after.getIdoficinau());
            }
            if(before.getEstatus() != after.getEstatus()){
                temp += "estatus = ?, ";
                lista.add(after.getEstatus());
            }
            if(before.getIdpersonal() != after.getIdpersonal()){
                temp += "idpersonal = ?, ";
                lista.add(after.getIdpersonal());
            }
            // The first branch catches a non-null old date that differs, including a change to
            // null. The second catches null becoming non-null. For example, before fecha null and
            // after set: the first branch is skipped because before is null, the second matches
            // and adds fecha.
            if((before.getFecha() != null && !before.getFecha().equals(after.getFecha())) ){
                temp += "fecha = ?, ";
                lista.add((null == after.getFecha()) ? null : after.getFecha());
            }else if(before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)){
                temp += "fecha = ?, ";
                lista.add((null == after.getFecha()) ? null : after.getFecha());
            }
            // Uses the same two-branch null handling as fecha, applied to hora.
            if((before.getHora() != null && !before.getHora().equals(after.getHora())) ){
                temp += "hora = ?, ";
                lista.add((null == after.getHora()) ? null : after.getHora());
            }else if(before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)){
                temp += "hora = ?, ";
                lista.add((null == after.getHora()) ? null : after.getHora());
            }
        // If no column was appended, "" is returned. Otherwise the trailing ", " (two characters)
        // is cut and a WHERE with after's keys is added. For example, estatus changing from 1 to 2
        // gives SET estatus = ? with values [2, idoficinap, idoficinau].
        if(!temp.equals("UPDATE remolques.oficinafoliomaestro SET ")){
                temp = temp.substring(0, temp.length() -2);
                temp += " WHERE idoficinap = ? AND idoficinau = ?";
                lista.add((null == after.getIdoficinap()) ? null : after.getIdoficinap());
                lista.add((null == after.getIdoficinau()) ? null : after.getIdoficinau());
                return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
    
}
