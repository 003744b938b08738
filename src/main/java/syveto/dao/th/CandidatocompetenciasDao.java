/*
 * Reads and writes rows of the th.candidatocompetencias table, where each row is keyed by three
 * ids (idcandidato, idcompetencia, idconvocatoria) and carries one grado value. Every public
 * database method opens its own connection for the injected server name, prepares a statement,
 * stores a readable form of the SQL in lastQuery, executes it, and closes its resources in a
 * finally block. SQL errors are logged with lastQuery and reported as -1 or null rather than
 * thrown. edit calls find first and, after updating, replaces lastQuery with a text that names
 * only the changed columns. The join variant of findBy builds one ModelMap per row by chaining
 * getMapFromRS through the DAO of each join.
 */
package syveto.dao.th;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.th.Candidatocompetencias;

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
import java.util.Objects;
import java.util.logging.Level;

/**
 * Implements the GenericDao contract for Candidatocompetencias; instances hold no connection
 * between calls, only the persistence helper, the server name and the text of the last statement.
 */
public class CandidatocompetenciasDao implements GenericDao<Candidatocompetencias> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Overwritten at the start of most calls, so it only describes the most recent call on this
     * instance; getCurrentDate leaves it untouched.
     */
    protected String lastQuery = "";    
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM th.candidatocompetencias";
    private static final String FIND_BY_BASE = "SELECT * FROM th.candidatocompetencias";
    private static final String FIND_BY_ID = "SELECT * FROM th.candidatocompetencias WHERE idcandidato = ? AND idcompetencia = ? AND idconvocatoria = ? ";
    /**
     * The values are positional, so create must bind them in table column order: idcandidato,
     * idcompetencia, grado, idconvocatoria (grado is third, not last).
     */
    private static final String INSERT = "INSERT INTO th.candidatocompetencias VALUES (?,?,?,?)";
    private static final String DELETE = "DELETE FROM th.candidatocompetencias WHERE idcandidato = ? AND idcompetencia = ? AND idconvocatoria = ? ";
    /**
     * Only grado is written; the three ids are used solely to pick the row, so edit can never
     * change a key.
     */
    private static final String UPDATE = "UPDATE th.candidatocompetencias SET grado = ? WHERE idcandidato = ? AND idcompetencia = ? AND idconvocatoria = ?";

    /**
     * Built by Guice, which supplies the persistence helper and the server name bound under
     * "Server13"; that name is passed to persistencia.connect on every call.
     */
    @Inject
    public CandidatocompetenciasDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Candidatocompetencias o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            //INSERT
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;

            pp.setLong(i++, o.getIdcandidato());
            pp.setLong(i++, o.getIdcompetencia());
            pp.setString(i++, o.getGrado());
            pp.setLong(i++, o.getIdconvocatoria());

            // lastQuery is filled before execution so that, if executeUpdate throws, the log in
            // the catch shows the exact statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = (long) ps.executeUpdate();

            return key;

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
            
        }
        return -1;
    }

    @Override
    public int edit(Candidatocompetencias obj) {
        lastQuery = "";
        
        //get original obeject
        Candidatocompetencias original = find(obj);
        
        //VALIDATE (record exists)
        if (original != null) {
        
            // Because original was looked up with these same three ids, the ids in o and original
            // are equal, and in practice only grado can differ in the text getShortUpdate
            // produces.
            Candidatocompetencias o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try {
                //UPDATE               
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                
                int i = 1;

                pp.setString(i++, o.getGrado());

                //where
                pp.setLong(i++, o.getIdcandidato());
                pp.setLong(i++, o.getIdcompetencia());
                pp.setLong(i++, o.getIdconvocatoria());


                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();

                // executeUpdate never returns a negative count, so this branch runs after every
                // successful update. If grado is unchanged, getShortUpdate returns "" and
                // lastQuery ends up empty even though a statement ran.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }

                return key;

            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    @Override
    public int remove(Candidatocompetencias o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            //DELETE 
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;

            //where
            pp.setLong(i++, o.getIdcandidato());
            pp.setLong(i++, o.getIdcompetencia());
            pp.setLong(i++, o.getIdconvocatoria());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();

            return key;

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public Candidatocompetencias find(Candidatocompetencias o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            //FIND BY ID
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;


            //where
            pp.setLong(i++, o.getIdcandidato());
            pp.setLong(i++, o.getIdcompetencia());
            pp.setLong(i++, o.getIdconvocatoria());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();

            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        //if join is null then no join will be governed, case should stop here, return an empty list.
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
            // Three shapes of SQL. With no criteria, the join text runs alone. With no bound
            // values, the criteria text is appended exactly as it is, with no WHERE. Otherwise "
            // WHERE " is inserted between the join text and the criteria.
            if (cb == null) {
                //get statement
                ps = conn.prepareStatement(jb.toString());


            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;
            //set the parameters and then define findbybuilder
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Placeholders are filled in list order from index 1, so the order of
                    // getValuesList must match the order of the ? marks in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),
                            cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }

            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row gets a fresh iterator over the join list, with no current join. This
                // makes the first join supply the alias for this table before the chain moves on
                // to the other joins.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Candidatocompetencias> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Candidatocompetencias o = null;
        List<Candidatocompetencias> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {

            if (cb == null) {

                ps = conn.prepareStatement(FIND_BY_BASE);

            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                // No WHERE is added here, so with no bound values the criteria text becomes the
                // rest of the statement as written.
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;
            //set the parameters and then define findbybuilder
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),
                            cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Candidatocompetencias> findAll() {
        // Passing null criteria takes the first branch and runs FIND_BY_BASE with no filter.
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
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;
            //set the parameters and then define findbybuilder
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),
                            cb.getValuesList());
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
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

    @Override
    public Date getCurrentDate() {
    
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try 
        {
                
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();

            if (rs.next()) 
            {
                Date o = rs.getTimestamp(1);
                return o;
            }

        } 
        catch (SQLException ex) 
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } 
        finally 
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;    
    }
    
    @Override
    public Candidatocompetencias getEntityFromRS(ResultSet rs) throws SQLException {
        Candidatocompetencias o = null;
        if (rs != null) {
            o = new Candidatocompetencias();
                        
            o.setIdcandidato(rs.getLong("idcandidato"));
                        
            o.setIdcompetencia(rs.getLong("idcompetencia"));
                        
            o.setGrado(rs.getString("grado"));
                        
            o.setIdconvocatoria(rs.getLong("idconvocatoria"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException 
    {
        /*beacuse i construct the modelmap model
         * i need to define the referenced model to start
         * here we get the base model to start with
         */
        ModelMap mc = null;
        Candidatocompetencias o = null;
        
        if (rs != null && join != null)
        {
            String alias = null;
            if (actual != null)
                alias = actual.getAlias();
            else if (join.hasNext())
            {
                Join j = join.next();
                alias = j.getAlias();
            }
            
            o = new Candidatocompetencias();
            
            o.setIdcandidato(rs.getLong(alias + ".idcandidato"));
            // index advances once per column, four in all, and is passed down the chain, but the
            // columns themselves are read by label, not by position.
            index++;
                        
            o.setIdcompetencia(rs.getLong(alias + ".idcompetencia"));
            index++;
                        
            o.setGrado(rs.getString(alias + ".grado"));
            index++;
                        
            o.setIdconvocatoria(rs.getLong(alias + ".idconvocatoria"));
            index++;
            
            //now define the model to be added to the map
            if (join.hasNext()) 
            {
                Join j = join.next();
                if (j.getDao() != null) {
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    // A join without a DAO class cannot be turned into a model, so the row is
                    // abandoned with an unchecked exception. The join variant of findBy catches it
                    // and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } 
            else 
            {
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Produces a loggable UPDATE that names only the fields that differ between before and after,
     * and returns "" when none differ. The WHERE clause uses after's ids. Example: grado "B"
     * becoming "A" with equal ids gives "UPDATE th.candidatocompetencias SET grado = ? WHERE
     * idcandidato = ? AND idcompetencia = ? AND idconvocatoria = ?", with values [A, idcandidato,
     * idcompetencia, idconvocatoria] rendered by DBUtils.
     */
    private String getShortUpdate(Candidatocompetencias before, Candidatocompetencias after)
            throws SQLException {
        
        /**
         * Cuando estos casos aparecen deberia modificar de manera que todo este set
         * vaya integramente en la marca where, es necesario estandarizar todo lo siguiente de ser posible
         * en lugar de hacer esto.
        **/
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE th.candidatocompetencias SET ";

        
        if (before.getIdcandidato() != after.getIdcandidato()) 
        {            
            temp += "idcandidato = ?, ";
            lista.add(after.getIdcandidato());
        }
                
        if (before.getIdcompetencia() != after.getIdcompetencia()) 
        {            
            temp += "idcompetencia = ?, ";
            lista.add(after.getIdcompetencia());
        }
                
        // Objects.equals treats two null grado values as equal and does not throw when only one of
        // them is null.
        if (!Objects.equals(before.getGrado(), after.getGrado())) 
        {            
            temp += "grado = ?, ";
            lista.add(after.getGrado());
        }
                
        if (before.getIdconvocatoria() != after.getIdconvocatoria()) 
        {            
            temp += "idconvocatoria = ?, ";
            lista.add(after.getIdconvocatoria());
        }
                

        //no changes justify a empty query
        if (temp.equals("UPDATE th.candidatocompetencias SET ")) 
        {
            return "";
        }
        
        // Removes the trailing ", " that the last appended column left behind, before the WHERE
        // clause is added.
        temp = temp.substring(0, temp.length() - 2);

        temp += " WHERE idcandidato = ? AND idcompetencia = ? AND idconvocatoria = ?";
        //where elements
        lista.add(after.getIdcandidato());
        // These follow the SET values in the list because the WHERE placeholders come after the
        // SET placeholders in temp.
        lista.add(after.getIdcompetencia());
        lista.add(after.getIdconvocatoria());

        return DBUtils.getQueryFromprepareStatement(temp, lista);
    }
}
