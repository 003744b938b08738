/*
 * Reads and writes rows of the talones.coremisionesweb table, each identified by the four-column
 * key folioremision, bultos, empaque and que_contiene, and maps them to and from Coremisionesweb
 * objects. Every database call opens its own connection from Persistencia for the injected server
 * name, binds values through a PreparedStatement and closes the result set, statement and
 * connection in a finally block. Most calls first reset lastQuery and then store the SQL text with
 * its parameters filled in, which is logged when an exception is caught and stays readable through
 * getLastQuery; the query methods then return -1 or null instead of throwing. edit calls find
 * before updating and afterwards replaces lastQuery with an UPDATE naming only the changed
 * columns, while findBy with a JoinBuilder walks the join list through getMapFromRS, handing each
 * later alias to that join's own DAO.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Coremisionesweb;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class CoremisioneswebDao
    implements GenericDao<Coremisionesweb> {
    
    /**
     * Source of connections; each method asks it for a fresh connection to server and closes that
     * connection before returning.
     */
    protected Persistencia persistencia;
    
    /**
     * Server name injected under "Server23" and passed to every connect call, so all operations of
     * one instance use the same server.
     */
    protected String server;

    /**
     * Text of the most recent statement with its parameters filled in, kept per instance and
     * overwritten by each call, so with concurrent calls on a shared instance it reflects
     * whichever call wrote last.
     */
    protected String lastQuery = "";
    
    private static final String GET_COUNT =
            "SELECT COUNT(*) FROM talones.coremisionesweb";
    private static final String FIND_BY_BASE =
            "SELECT * FROM talones.coremisionesweb";
    /**
     * The four key columns together select one row; the same four placeholders, in the same order,
     * close DELETE and UPDATE.
     */
    private static final String FIND_BY_ID =
            FIND_BY_BASE + " WHERE " +
            "folioremision = ? AND " +
            "bultos = ? AND " +
            "empaque = ? AND " +
            "que_contiene = ? ";
    /**
     * No column list is given, so the ten values bound in create must follow the table's own
     * column order.
     */
    private static final String INSERT =
            "INSERT INTO talones.coremisionesweb " +
            "VALUES (?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE =
            "DELETE FROM talones.coremisionesweb WHERE " +
            "folioremision = ? AND " +
            "bultos = ? AND " +
            "empaque = ? AND " +
            "que_contiene = ? ";
    /**
     * Only the six measure columns are set; the key columns appear solely in the WHERE clause, so
     * edit cannot change a row's key.
     */
    private static final String UPDATE =
            "UPDATE talones.coremisionesweb SET " +
            "pesot = ?, " +
            "mts3 = ?, " +
            "pesoe = ?, " +
            "largo = ?, " +
            "ancho = ?, " +
            "alto = ? " +
            "WHERE " +
            "folioremision = ? AND " +
            "bultos = ? AND " +
            "empaque = ? AND " +
            "que_contiene = ?";
    

    /**
     * Built by Guice, which supplies the Persistencia and the string bound under the name
     * "Server23".
     */
    @Inject
    public CoremisioneswebDao(Persistencia persistencia,
                           @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    /**
     * Returns the SQL text recorded by the last call on this instance, or an empty string when
     * that call cleared it and failed before recording.
     */
    public String getLastQuery() {
        return lastQuery;
    }
    

    /**
     * Inserts one row and returns the count from executeUpdate, which is 1 when the row is
     * written, or -1 after logging an SQLException.
     */
    @Override
    public long create(Coremisionesweb o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection con = persistencia.connect(server);

        try {
            ps = con.prepareStatement(INSERT);

            // The PreparedParams wrapper binds each value and keeps the list that DBUtils uses to
            // render lastQuery.
            PreparedParams pp = new PreparedParams(ps);
            int i = 1; //Index para PreparedStatement
            pp.setString(i++, o.getFolioremision());
            pp.setInt(i++, o.getBultos());
            pp.setString(i++, o.getEmpaque());
            pp.setString(i++, o.getQue_contiene());
            pp.setDouble(i++, o.getPesot());
            pp.setDouble(i++, o.getMts3());
            pp.setDouble(i++, o.getPesoe());
            pp.setDouble(i++, o.getLargo());
            pp.setDouble(i++, o.getAncho());
            pp.setDouble(i++, o.getAlto());
            // Recorded before execution so that the logged text shows the statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE,
                    ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(con);
        }
    }
    

    /**
     * Updates the measure columns of an existing row and returns the affected row count; returns
     * -1 without touching the database beyond the lookup when find returns null, and -1 after
     * logging an SQLException.
     */
    @Override
    public int edit(Coremisionesweb obj) {
        lastQuery = "";
        Coremisionesweb original;
        Coremisionesweb o;
        int key;
        // The lookup uses obj's key, so original holds the stored values that getShortUpdate
        // compares against; it also overwrites lastQuery with the SELECT.
        original = find(obj);
        
        if (original != null) {
            o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection con = persistencia.connect(server);
            try {
                ps = con.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1; //Index para PreparedStatement
                pp.setDouble(i++, o.getPesot());
                pp.setDouble(i++, o.getMts3());
                pp.setDouble(i++, o.getPesoe());
                pp.setDouble(i++, o.getLargo());
                pp.setDouble(i++, o.getAncho());
                pp.setDouble(i++, o.getAlto());
                pp.setString(i++, o.getFolioremision());
                pp.setInt(i++, o.getBultos());
                pp.setString(i++, o.getEmpaque());
                pp.setString(i++, o.getQue_contiene());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                
                // executeUpdate returns 0 when no row matches the key, which still counts as
                // success below.
                key = ps.executeUpdate();

                // On success the full UPDATE text is replaced by one listing only the columns that
                // actually differ, or by an empty string when nothing differs.
                if (key >= 0){
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE,
                        ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(con);
            }
        }
        return -1;

    }
    

    /**
     * Deletes the row with the given key and returns the number of rows removed, 0 when none
     * matched, or -1 after logging an SQLException.
     */
    @Override
    public int remove(Coremisionesweb o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection con = persistencia.connect(server);

        try {
            ps = con.prepareStatement(DELETE);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1; //Index para PreparedStatement
            pp.setString(i++, o.getFolioremision());
            pp.setInt(i++, o.getBultos());
            pp.setString(i++, o.getEmpaque());
            pp.setString(i++, o.getQue_contiene());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            int key = ps.executeUpdate();

            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE,
                    ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(con);
        }
    }


    /**
     * Looks a row up by the four key fields of o and returns a new object with all stored columns,
     * or null when no row matches or an SQLException is logged; the caller's object is not
     * modified.
     */
    @Override
    public Coremisionesweb find(Coremisionesweb o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection con = persistencia.connect(server);

        try {
            ps = con.prepareStatement(FIND_BY_ID);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1; //Index para PreparedStatement
            pp.setString(i++, o.getFolioremision());
            pp.setInt(i++, o.getBultos());
            pp.setString(i++, o.getEmpaque());
            pp.setString(i++, o.getQue_contiene());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();

            // Only the first row is mapped; the method returns from inside the loop.
            while (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE,
                    ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(con);
        }
        return null;
    }


    /**
     * Runs the JoinBuilder's SELECT, optionally filtered by cb, and returns one ModelMap per row
     * holding each joined model under its alias; returns an empty list when jb is null and null
     * when any exception is caught.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) return new ArrayList<ModelMap>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection con = persistencia.connect(server);

        try {
            // Three cases: no criteria runs the join text alone, criteria without bound values is
            // appended as given with no WHERE added, and criteria with values is placed after
            // WHERE.
            if (cb == null) {
                ps = con.prepareStatement(jb.toString());
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()){
                ps = con.prepareStatement(jb.toString()
                        + cb.getPreparedCriteria());
            } else {
                ps = con.prepareStatement(jb.toString()
                    + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1; //Index para PreparedStatement
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order starting at index 1, so they must match the
                    // order of the placeholders in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()
                        + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString()+ cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }

            rs = ps.executeQuery();

            while (rs.next()) {
                // Starts the join chain at column index 1 with no current join, so getMapFromRS
                // takes the first join from a fresh iterator for every row.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) list.add(mm);
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE,
                    ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(con);
        }
        return list;
    }


    /**
     * Same three-way criteria handling as the join variant, but always over FIND_BY_BASE and
     * mapped with getEntityFromRS; returns an empty list when nothing matches and null after a
     * logged SQLException.
     */
    @Override
    public List<Coremisionesweb> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Coremisionesweb o = null;
        List<Coremisionesweb> list = new ArrayList<Coremisionesweb>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection con = persistencia.connect(server);

        try {
            if (cb == null) {
                ps = con.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()){
                ps = con.prepareStatement(FIND_BY_BASE
                        + cb.getPreparedCriteria());
            } else {
                ps = con.prepareStatement(FIND_BY_BASE
                    + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1; //Index para PreparedStatement
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE +
                        " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }

            rs = ps.executeQuery();

            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) list.add(o);
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE,
                    ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(con);
        }
        return list;
    }


    /**
     * A null CriteriaBuilder makes findBy run FIND_BY_BASE without any filter.
     */
    @Override
    public List<Coremisionesweb> findAll() {
        return findBy(null);
    }
    

    /**
     * Runs the given count query with the same criteria handling as findBy and returns the integer
     * in the first column of the first row, 0 when there is no row, or -1 after a logged
     * SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection con = persistencia.connect(server);

        try {
            if (cb == null) {
                ps = con.prepareStatement(query);
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()){
                ps = con.prepareStatement(query
                        + cb.getPreparedCriteria());
            } else {
                ps = con.prepareStatement(query
                    + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1; //Index para PreparedStatement
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query +
                        " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }

            rs = ps.executeQuery();

            // A count query yields a single row, so only the first one is read.
            if (rs.next()) {
                rows = rs.getInt(1);
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE,
                    ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(con);
        }
        return rows;
    }
    
    
    /**
     * Counts rows of talones.coremisionesweb matching cb, using GET_COUNT as the base query.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }
    
    
    /**
     * Passing null criteria counts every row of the table.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }
    

    /**
     * Asks the database, not the local clock, for its current timestamp; returns null when no row
     * comes back or an SQLException is logged, and leaves lastQuery unchanged.
     */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection con = persistencia.connect(server);
        final String GET_CURRENT_DATETIME = "SELECT CURRENT_TIMESTAMP";

        try {
            ps = con.prepareStatement(GET_CURRENT_DATETIME);

            rs = ps.executeQuery();

            while (rs.next()) {
                Date o = rs.getTimestamp(1);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE,
                    ex, GET_CURRENT_DATETIME, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(con);
        }
        return null;
    }
    

    /**
     * Maps the current row by plain column name into a new object, or returns null when rs is
     * null; the cursor must already be on a row.
     */
    @Override
    public Coremisionesweb getEntityFromRS(ResultSet rs)
            throws SQLException {
        Coremisionesweb o = null;
        if (rs != null) {
            o = new Coremisionesweb();
            o.setFolioremision(rs.getString("folioremision"));
            o.setBultos(rs.getInt("bultos"));
            o.setEmpaque(rs.getString("empaque"));
            o.setQue_contiene(rs.getString("que_contiene"));
            o.setPesot(rs.getDouble("pesot"));
            o.setMts3(rs.getDouble("mts3"));
            o.setPesoe(rs.getDouble("pesoe"));
            o.setLargo(rs.getDouble("largo"));
            o.setAncho(rs.getDouble("ancho"));
            o.setAlto(rs.getDouble("alto"));
            
            return o;
        }
        return null;
    }


    /**
     * Maps this table's columns under one alias, then recurses through the rest of the joins so
     * that one ModelMap collects every joined model of the row.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, 
                                 Iterator<Join> join, Join actual)
            throws SQLException,
                   InstantiationException,
                   IllegalAccessException {
        ModelMap mc = null;
        Coremisionesweb o = null;
        if (rs != null && join != null) {            
            String alias = null;
            // A given current join supplies the alias; on the first call, actual is null and the
            // first join is taken from the iterator instead.
            if (actual != null){
                alias = actual.getAlias();
            }else if(join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Coremisionesweb();
            // Columns are read by qualified label, so with alias c the first read is
            // c.folioremision, and the SELECT must expose columns under such labels.
            o.setFolioremision(rs.getString(alias+".folioremision"));
            // index is not used for reading here; it advances by one per column, so from 1 it
            // reaches 11 after the ten columns, and is handed to the next DAO.
            index++;
            o.setBultos(rs.getInt(alias+".bultos"));
            index++;
            o.setEmpaque(rs.getString(alias+".empaque"));
            index++;
            o.setQue_contiene(rs.getString(alias+".que_contiene"));
            index++;
            o.setPesot(rs.getDouble(alias+".pesot"));
            index++;
            o.setMts3(rs.getDouble(alias+".mts3"));
            index++;
            o.setPesoe(rs.getDouble(alias+".pesoe"));
            index++;
            o.setLargo(rs.getDouble(alias+".largo"));
            index++;
            o.setAncho(rs.getDouble(alias+".ancho"));
            index++;
            o.setAlto(rs.getDouble(alias+".alto"));
            index++;
            
            // The next join, if any, is mapped by its own DAO with the shared iterator, so each
            // level consumes exactly one join and the chain ends when the iterator is exhausted.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    // The DAO class stored in the join is instantiated through the Guice injector,
                    // so it must be bound there.
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                    // The deepest level creates the map; each level then adds its own model while
                    // the recursion returns.
                    mc = new ModelMap(new HashMap<String, Object>());
            }
            // Models are keyed by alias, so two joins with the same alias would leave only the one
            // added last.
            mc.addModel(alias, o);
        }
        return mc;
    }


    /**
     * Builds a readable UPDATE containing only the columns whose values differ between before and
     * o, with values filled in by DBUtils, for use as lastQuery after a successful edit.
     */
    private String getShortUpdate(Coremisionesweb before, Coremisionesweb o) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE talones.coremisionesweb SET ";
        // Strings are compared with equals, numbers with != so any exact difference counts; a key
        // column appears only when its stored value differs from o's.
        if(!before.getFolioremision().equals(o.getFolioremision())){
            temp += "folioremision = ?, ";
            lista.add(o.getFolioremision());
        }
        if(before.getBultos() != (o.getBultos())){
            temp += "bultos = ?, ";
            lista.add(o.getBultos());
        }
        if(!before.getEmpaque().equals(o.getEmpaque())){
            temp += "empaque = ?, ";
            lista.add(o.getEmpaque());
        }
        if(!before.getQue_contiene().equals(o.getQue_contiene())){
            temp += "que_contiene = ?, ";
            lista.add(o.getQue_contiene());
        }
        // For example, pesot stored as 10.0 and given as 12.5 adds "pesot = ?, " and 12.5 to the
        // list.
        if(before.getPesot() != (o.getPesot())){
            temp += "pesot = ?, ";
            lista.add(o.getPesot());
        }
        if(before.getMts3() != (o.getMts3())){
            temp += "mts3 = ?, ";
            lista.add(o.getMts3());
        }
        if(before.getPesoe() != (o.getPesoe())){
            temp += "pesoe = ?, ";
            lista.add(o.getPesoe());
        }
        if(before.getLargo() != (o.getLargo())){
            temp += "largo = ?, ";
            lista.add(o.getLargo());
        }
        if(before.getAncho() != (o.getAncho())){
            temp += "ancho = ?, ";
            lista.add(o.getAncho());
        }
        if(before.getAlto() != (o.getAlto())){
            temp += "alto = ?, ";
            lista.add(o.getAlto());
        }
        // The text still equals the bare prefix only when no column differs, and then an empty
        // string is returned below.
        if (!temp.equals("UPDATE talones.coremisionesweb SET ")) {
            // Removes the trailing comma and space left by the last appended column.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE " +
            "folioremision = ? AND " +
            "bultos = ? AND " +
            "empaque = ? AND " +
            "que_contiene = ?";
            // Key values follow the SET values so the list order matches the placeholders: changed
            // columns first, then the four key columns of the WHERE clause.
            lista.add(o.getFolioremision());
            lista.add(o.getBultos());
            lista.add(o.getEmpaque());
            lista.add(o.getQue_contiene());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }


}
