/*
 * Reads and writes rows of talones.foliostmp, whose three text columns are cla_talon, idoficina
 * and serie, with cla_talon plus idoficina as the key for single-row lookup, update and delete.
 * Each public method opens its own connection from the injected Persistencia for the configured
 * server, runs one prepared statement and closes the statement, result set and connection in a
 * finally block, so no connection outlives a call. Most methods first overwrite lastQuery with the
 * SQL text and bound values, which callers read afterwards through getLastQuery. SQL failures are
 * logged and turned into -1 or null instead of being thrown.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Foliostmp;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class FoliostmpDao implements GenericDao<Foliostmp>{

    protected Persistencia persistencia;
    /**
     * Name passed to persistencia.connect on every call; it comes from the binding named Server23.
     */
    protected String server;
    /**
     * Overwritten at the start of most calls, so getLastQuery reflects only the latest call made
     * on this instance.
     */
    protected String lastQuery = "";

    @Inject
    public FoliostmpDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery(){
        return lastQuery;
    }

    /**
     * Base for getCount(cb); criteria are appended to it the same way findBy appends them to
     * FIND_BY_BASE.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.foliostmp";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.foliostmp";
    /**
     * find binds cla_talon to the first placeholder and idoficina to the second.
     */
    private static final String FIND_BY_ID = "SELECT * FROM talones.foliostmp WHERE cla_talon = ? AND idoficina = ? ";
    /**
     * Positional insert with no column list, so the three values go to the table's columns in
     * their declared order; create binds them as cla_talon, idoficina, serie.
     */
    private static final String INSERT = "INSERT INTO talones.foliostmp VALUES (?,?,?)";

    private static final String DELETE =
                "DELETE FROM talones.foliostmp WHERE cla_talon = ? AND idoficina = ? ";

    @Override
    public long create(Foliostmp o) {
        lastQuery = "";
        PreparedParams pp ;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection c = persistencia.connect(server);

        try {
            ps = c.prepareStatement(INSERT);
            pp = new PreparedParams(ps);
            int i = 1;

            pp.setString(i++, o.getCla_talon());
pp.setString(i++, o.getIdoficina());
pp.setString(i++, o.getSerie());

            // lastQuery is set before execution so the log in the catch block shows the exact
            // statement that failed.
            lastQuery = com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        }
        catch(SQLException ex){
            com.syveto.datautilsapi.log.LoggerUtils.printLog(getClass(),
                    java.util.logging.Level.SEVERE,
                    ex,
                    lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally{
            DBUtils.close(rs);

            DBUtils.close(ps);

            DBUtils.close(c);
        }

    }

    /**
     * Only serie is written; the key columns appear solely in the WHERE clause, so edit can never
     * change a row's key.
     */
    private static final String UPDATE =
                "UPDATE talones.foliostmp SET serie = ? WHERE cla_talon = ? AND idoficina = ?";

    @Override
    public int edit(Foliostmp o) {
        lastQuery= "";
        PreparedParams pp ;
        // find overwrites lastQuery with its SELECT; that value is replaced below once the UPDATE
        // is built.
        Foliostmp old = find(o);
        if(old!=null) {
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection c = persistencia.connect(server);

            try {
                ps = c.prepareStatement(UPDATE);
                pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getSerie());
                pp.setString(i++, o.getCla_talon());
                pp.setString(i++, o.getIdoficina());

                lastQuery = com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();

                // On success lastQuery is narrowed to the columns that differ from the loaded row;
                // when nothing differs it becomes an empty string.
                if (key >= 0) {
                    lastQuery = getShortUpdate(old, o);
                }
                return key;
            } catch (SQLException ex) {

                com.syveto.datautilsapi.log.LoggerUtils.printLog(getClass(),
                        Level.SEVERE, ex,
                        lastQuery, Thread.currentThread().getStackTrace());

            } finally {
                DBUtils.close(rs);

                DBUtils.close(ps);

                DBUtils.close(c);
            }
        }
        return -1;
    }

    @Override
    public int remove(Foliostmp o) {
        lastQuery = "";
        PreparedParams pp ;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection c = persistencia.connect(server);

        try {
            ps = c.prepareStatement(DELETE);
            pp = new PreparedParams(ps);
            int i = 1;

            pp.setString(i++, o.getCla_talon());
pp.setString(i++, o.getIdoficina());

            lastQuery = com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        }
        catch(SQLException ex){
            com.syveto.datautilsapi.log.LoggerUtils.printLog(getClass(),
                    java.util.logging.Level.SEVERE,
                    ex,
                    lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally{
            DBUtils.close(rs);

            DBUtils.close(ps);

            DBUtils.close(c);
        }

    }

    @Override
    public Foliostmp find(Foliostmp o) {
        lastQuery = "";
        PreparedParams pp ;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection c = persistencia.connect(server);

        try {
            ps = c.prepareStatement(FIND_BY_ID);
            pp = new PreparedParams(ps);
            int i = 1;

            pp.setString(i++, o.getCla_talon());
pp.setString(i++, o.getIdoficina());


            lastQuery = com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();

            if (rs.next()) {
                o = getEntityFromRS(rs);

                return o;
            }
        } catch (SQLException ex) {
            com.syveto.datautilsapi.log.LoggerUtils.printLog(getClass(),
                    java.util.logging.Level.SEVERE,
                    ex,
                    lastQuery, Thread.currentThread().getStackTrace());
        } finally {

            DBUtils.close(ps);
            DBUtils.close(rs);

            DBUtils.close(c);
        }

        return null;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb==null){
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;        ResultSet rs = null;
        Connection c = persistencia.connect(server);

        try {
            // The SQL is built three ways: jb alone; jb with the criteria appended directly when
            // cb carries no values; or jb, " WHERE " and the criteria when it does. For example,
            // criteria "a.idoficina = ?" with one value yields the jb text followed by " WHERE
            // a.idoficina = ?".
            if (cb == null) {
                ps = c.prepareStatement(jb.toString());
            } else {
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = c.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                } else {
                    ps = c.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }

            }

            int i = 1;

            if(cb != null) {
                if (cb.getValuesList() != null) {

                    // Values bind to placeholders 1..n in list order, so their order must match
                    // the placeholders in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = jb.toString();
            }

            rs = ps.executeQuery();

            while (rs.next()) {

                // Each row gets a fresh iterator over the join list and starts at column index 1,
                // so the alias chain is walked again from the first join.
                mm = getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
                if (mm != null) {
                    list.add(mm);
                }
            }

            return list;
        } catch ( Exception ex) {
            com.syveto.datautilsapi.log.LoggerUtils.printLog(getClass(),
                    java.util.logging.Level.SEVERE,
                    ex,
                    lastQuery, Thread.currentThread().getStackTrace());
        } finally {

            DBUtils.close(ps);
            DBUtils.close(rs);

            DBUtils.close(c);
        }

        return null;
    }

    @Override
    public List<Foliostmp> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Foliostmp o = null;
        List<Foliostmp> list = new ArrayList<>();
        PreparedStatement ps = null;        ResultSet rs = null;
        Connection c = persistencia.connect(server);

        try {
            if (cb == null) {
                ps = c.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = c.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                } else {
                    ps = c.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                }

            }

            int i = 1;

            if(cb != null) {
                if (cb.getValuesList() != null) {

                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = FIND_BY_BASE;
            }

            rs = ps.executeQuery();

            while (rs.next()) {

                o = getEntityFromRS(rs);

                if (o != null) {
                    list.add(o);
                }
            }

            return list;
        } catch (SQLException ex) {
            com.syveto.datautilsapi.log.LoggerUtils.printLog(getClass(),
                    java.util.logging.Level.SEVERE,
                    ex,
                    lastQuery, Thread.currentThread().getStackTrace());
        } finally {

            DBUtils.close(ps);
            DBUtils.close(rs);

            DBUtils.close(c);
        }

        return null;
    }

    @Override
    public List<Foliostmp> findAll() {
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null; ResultSet rs = null;
        int rows = 0;
        Connection c = persistencia.connect(server);

        try {
            if (cb == null) {
                ps = c.prepareStatement(query);
            } else {
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = c.prepareStatement(query + cb.getPreparedCriteria());
                } else {
                    ps = c.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                }

            }

            int i = 1;

            if(cb != null) {
                if (cb.getValuesList() != null) {

                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = query;
            }

            rs = ps.executeQuery();
            if(rs.next()){
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            com.syveto.datautilsapi.log.LoggerUtils.printLog(getClass(),
                    java.util.logging.Level.SEVERE,
                    ex,
                    lastQuery, Thread.currentThread().getStackTrace());
        } finally {

            DBUtils.close(ps);
            DBUtils.close(rs);

            DBUtils.close(c);
        }

        return -1;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    private static final String GET_CURRENT_DATE =
                "SELECT CURRENT_TIMESTAMP";

    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection c = persistencia.connect(server);

        java.util.Date o = null;

        try {
            ps = c.prepareStatement(GET_CURRENT_DATE);

            rs = ps.executeQuery();

            if (rs.next()) {
                o = rs.getTimestamp(1);

                return o;
            }
        } catch (SQLException ex) {
            com.syveto.datautilsapi.log.LoggerUtils.printLog(getClass(),
                    java.util.logging.Level.SEVERE,
                    ex,
                    GET_CURRENT_DATE, Thread.currentThread().getStackTrace());
        } finally {

            DBUtils.close(ps);
            DBUtils.close(rs);

            DBUtils.close(c);
        }

        return null;
    }

    @Override
    public Foliostmp getEntityFromRS(ResultSet rs) throws SQLException {
        Foliostmp o = null;

        if (rs != null) {
            o = new Foliostmp();
            o.setCla_talon(rs.getString("cla_talon"));
o.setIdoficina(rs.getString("idoficina"));
o.setSerie(rs.getString("serie"));


            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index,Iterator<Join> join,Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Foliostmp o = null;

        if (rs != null && join != null) {
            String alias = null;
            // With actual set, the caller already took this join from the iterator; otherwise this
            // call is the head of the chain and takes the first join itself.
            if(actual != null){
                alias = actual.getAlias();
            }else if(join.hasNext()==true) {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Foliostmp();
            // Columns are read as alias.column labels; index advances by three, one per column
            // read, and the advanced value is passed on to the next DAO.
            o.setCla_talon(rs.getString(alias +".cla_talon"));index++;
o.setIdoficina(rs.getString(alias +".idoficina"));index++;
o.setSerie(rs.getString(alias +".serie"));index++;

            if(join.hasNext()==true){
                Join j = join.next();
                if(j.getDao()==null){
                    // A join with no DAO class cannot be mapped, so mapping the whole row fails
                    // here.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder." );
                }

                // The DAO is obtained from the shared injector by class and receives the same
                // iterator, so it continues from the join after j.
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs,index,join,j);
            }else{
                // Last join in the chain: create the map that this call fills and returns up the
                // chain.
                mc = new ModelMap(new HashMap<>());
            }

            // Added after the nested call returns, so models enter the map from the last join back
            // to the first.
            mc.addModel(alias,o);
        }
        return mc;
    }

    /**
     * Builds a readable UPDATE naming only the fields whose values differ between before and
     * after, with after's values rendered in, for logging through lastQuery; nothing is executed.
     */
    private String getShortUpdate(Foliostmp before, Foliostmp after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.foliostmp SET ";
        if(!before.getCla_talon().equals(after.getCla_talon())){
            temp += "cla_talon = ?, ";
            lista.add(after.getCla_talon());
        }
        if(!before.getIdoficina().equals(after.getIdoficina())){
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if(!before.getSerie().equals(after.getSerie())){
            temp += "serie = ?, ";
            lista.add(after.getSerie());
        }

        // Example: before serie "A", after serie "B", same keys T1 and O1: temp is "... SET serie
        // = ?, ", the trailing ", " is cut, the WHERE clause is added, and the values B, T1, O1
        // are rendered into it in that order.
        if(!temp.equals("UPDATE talones.foliostmp SET ")){
            temp = temp.substring(0,temp.length()-2);
            temp += " WHERE cla_talon = ? AND idoficina = ?";
            lista.add(after.getCla_talon());
            lista.add(after.getIdoficina());
            return com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(temp, lista);
        }

        return "";
    }


}
