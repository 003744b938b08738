/*
 * Reads and writes rows of th.candidatoconvocatoria, whose rows are identified by the pair
 * idcandidato and idconvocatoria. Most methods ask persistencia for a fresh connection to the
 * configured server, bind values positionally through PreparedParams, and close the result set,
 * statement and connection in a finally block. Before running a statement, each such method stores
 * its SQL text, with the bound values filled in, in lastQuery, so a failure can be logged with it.
 * Errors are logged and reported as -1 or null rather than thrown. getMapFromRS passes a shared
 * join iterator from one DAO to the next, so several tables can be read from one joined row.
 */
package syveto.dao.th;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.th.Candidatoconvocatoria;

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

public class CandidatoconvocatoriaDao implements GenericDao<Candidatoconvocatoria>
{

    /**
     * Connection source; each call obtains its own connection through connect(server) and closes
     * it before returning.
     */
    protected Persistencia persistencia;
    /**
     * Injected under the name "Server13" and passed to every connect call to choose the database.
     */
    protected String server;
    /**
     * Holds the rendered SQL of the most recent call on this instance and is overwritten by each
     * call; most methods reset it to "" first, so it stays empty if preparing the statement fails.
     */
    protected String lastQuery = "";
    /**
     * Base text for getCount(cb). Criteria are appended to it the same way findBy appends them to
     * FIND_BY_BASE.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM th.candidatoconvocatoria";
    /**
     * Has no trailing space. When criteria are appended without " WHERE ", the criteria text must
     * supply its own leading space and keywords.
     */
    private static final String FIND_BY_BASE
            = "SELECT * FROM th.candidatoconvocatoria";
    private static final String FIND_BY_ID
            = "SELECT * FROM th.candidatoconvocatoria WHERE idcandidato = ? AND idconvocatoria = ? ";
    /**
     * Has no column list, so the six placeholders follow the table's column order; create binds
     * idcandidato, idconvocatoria, etapaactual, iso, estatus, calificacion in that order.
     */
    private static final String INSERT
            = "INSERT INTO th.candidatoconvocatoria VALUES (?,?,?,?,?,?)";
    private static final String DELETE
            = "DELETE FROM th.candidatoconvocatoria WHERE idcandidato = ? AND idconvocatoria = ? ";
    /**
     * The key columns appear only in the WHERE clause, so edit can change the four data columns
     * but never the key.
     */
    private static final String UPDATE
            = "UPDATE th.candidatoconvocatoria SET etapaactual = ?, iso = ?, estatus = ?, calificacion = ? WHERE idcandidato = ? AND idconvocatoria = ?";

    @Inject
    public CandidatoconvocatoriaDao(Persistencia persistencia, @Named("Server13") String server)
    {

        this.persistencia = persistencia;
        this.server = server;

    }

    public String getLastQuery()
    {
        return lastQuery;
    }

    @Override
    public long create(Candidatoconvocatoria o)
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {

            ps = conn.prepareStatement(INSERT);

            PreparedParams pp = new PreparedParams(ps);

            // JDBC parameters are numbered from 1, and the order of the setter calls must match
            // the order of the placeholders in INSERT.
            int i = 1;

            pp.setLong(i++, o.getIdcandidato());
            pp.setLong(i++, o.getIdconvocatoria());
            pp.setInt(i++, o.getEtapaactual());
            pp.setInt(i++, o.getIso());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getCalificacion());

            // The SQL is rendered before execution so the catch block can log the exact statement
            // that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            long key = ps.executeUpdate();

            return key;

        } catch (SQLException ex)
        {

            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());

            return -1;

        } finally
        {

            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);

        }

    }

    @Override
    public int edit(Candidatoconvocatoria obj)
    {
        lastQuery = "";
        Candidatoconvocatoria o;
        Candidatoconvocatoria original = find(obj);
        if (original != null)
        {
            o = obj;

            PreparedStatement ps = null;
            ResultSet rs = null;

            Connection conn = persistencia.connect(server);
            try
            {

                ps = conn.prepareStatement(UPDATE);

                PreparedParams pp = new PreparedParams(ps);

                int i = 1;

                // The four SET values are bound first and the two key values last, matching the
                // placeholder order in UPDATE.
                pp.setInt(i++, o.getEtapaactual());
                pp.setInt(i++, o.getIso());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getCalificacion());
                pp.setLong(i++, o.getIdcandidato());
                pp.setLong(i++, o.getIdconvocatoria());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                // This is the number of matched rows, so 0 if the row was deleted between find and
                // this update.
                int key = ps.executeUpdate();

                // A row count from executeUpdate is never negative, so after any successful update
                // lastQuery is replaced with the changed-columns-only form. For example, if only
                // estatus went from 1 to 2, it becomes an UPDATE that sets just estatus; if
                // nothing changed, it becomes "".
                if (key >= 0)
                {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;

            } catch (SQLException ex)
            {

                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());

                return -1;

            } finally
            {

                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);

            }
        }
        // Reached only when find returned null; callers see the same -1 as for an SQL error.
        return -1;
    }

    @Override
    public int remove(Candidatoconvocatoria o)
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try
        {

            ps = conn.prepareStatement(DELETE);

            PreparedParams pp = new PreparedParams(ps);

            int i = 1;

            pp.setLong(i++, o.getIdcandidato());
            pp.setLong(i++, o.getIdconvocatoria());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            int key = ps.executeUpdate();

            return key;

        } catch (SQLException ex)
        {

            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());

            return -1;

        } finally
        {

            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);

        }

    }

    @Override
    public Candidatoconvocatoria find(Candidatoconvocatoria o)
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try
        {

            ps = conn.prepareStatement(FIND_BY_ID);

            PreparedParams pp = new PreparedParams(ps);

            int i = 1;

            pp.setLong(i++, o.getIdcandidato());
            pp.setLong(i++, o.getIdconvocatoria());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();

            // The lookup is on the full key, so at most one row is expected and only the first is
            // read.
            if (!rs.next())
            {
                return null;
            }

            o = getEntityFromRS(rs);

            return o;

        } catch (SQLException ex)
        {

            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());

            return null;

        } finally
        {

            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);

        }

    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
    {

        if (jb == null)
        {
            return new ArrayList<ModelMap>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try
        {

            // There are three shapes: no criteria uses the bare base; a non-empty values list adds
            // " WHERE " plus the prepared criteria; a null or empty list appends the criteria text
            // directly.
            if (cb == null)
            {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
            {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else
            {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }

            int i = 1;

            if (cb != null)
            {
                if (cb.getValuesList() != null)
                {
                    // Values are bound in list order, so they must line up with the "?"
                    // placeholders in cb.getPreparedCriteria().
                    for (Object value : cb.getValuesList())
                    {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else
                {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else
            {
                lastQuery = jb.toString();
            }

            rs = ps.executeQuery();

            while (rs.next())
            {
                // Each row gets a new iterator starting at the first join and actual set to null,
                // so this DAO consumes the first join's alias and passes the rest on.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null)
                {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex)
        {

            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());

            return null;

        } finally
        {

            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);

        }

    }

    @Override
    public List<Candidatoconvocatoria> findBy(CriteriaBuilder cb)
    {

        lastQuery = "";
        Candidatoconvocatoria o = null;
        List<Candidatoconvocatoria> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try
        {
            if (cb == null)
            {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
            {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else
            {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }

            int i = 1;

            if (cb != null)
            {
                if (cb.getValuesList() != null)
                {
                    for (Object value : cb.getValuesList())
                    {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else
                {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else
            {
                lastQuery = FIND_BY_BASE;
            }

            rs = ps.executeQuery();

            while (rs.next())
            {
                o = getEntityFromRS(rs);
                if (o != null)
                {
                    list.add(o);
                }
            }
            return list;

        } catch (SQLException ex)
        {

            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());

            return null;

        } finally
        {

            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);

        }

    }

    @Override
    public List<Candidatoconvocatoria> findAll()
    {

        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query)
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);

        try
        {
            if (cb == null)
            {
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
            {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else
            {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }

            int i = 1;

            if (cb != null)
            {
                if (cb.getValuesList() != null)
                {
                    for (Object value : cb.getValuesList())
                    {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else
                {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else
            {
                lastQuery = query;
            }

            rs = ps.executeQuery();

            if (rs.next())
            {

                // Column 1 is the COUNT(*) value when the query is GET_COUNT.
                rows = rs.getInt(1);

            }

            return rows;

        } catch (SQLException ex)
        {

            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());

            return -1;

        } finally
        {

            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);

        }

    }

    @Override
    public int getCount(CriteriaBuilder cb)
    {

        return getCount(cb, GET_COUNT);

    }

    @Override
    public int getCount()
    {

        return getCount(null);

    }

    @Override
    public Date getCurrentDate()
    {

        PreparedStatement ps = null;
        ResultSet rs = null;
        Date o;
        Connection conn = persistencia.connect(server);
        try
        {

            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");

            rs = ps.executeQuery();

            if (!rs.next())
            {
                return null;
            }

            o = rs.getTimestamp(1);

            return o;

        } catch (SQLException ex)
        {

            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());

            return null;

        } finally
        {

            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);

        }

    }

    @Override
    public Candidatoconvocatoria getEntityFromRS(ResultSet rs)
            throws SQLException
    {

        Candidatoconvocatoria o = null;
        if (rs != null)
        {
            o = new Candidatoconvocatoria();
            o.setIdcandidato(rs.getLong("idcandidato"));
            o.setIdconvocatoria(rs.getLong("idconvocatoria"));
            o.setEtapaactual(rs.getInt("etapaactual"));
            o.setIso(rs.getInt("iso"));
            o.setEstatus(rs.getInt("estatus"));
            o.setCalificacion(rs.getInt("calificacion"));

            return o;

        } else
        {
            return null;
        }

    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
            throws SQLException, InstantiationException, IllegalAccessException
    {
        ModelMap mc = null;
        Candidatoconvocatoria o = null;

        if (rs != null && join != null)
        {
            String alias = null;

            if (actual != null)
            {
                alias = actual.getAlias();

            } else if (join.hasNext())
            {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Candidatoconvocatoria();
            o.setIdcandidato(rs.getLong(alias + ".idcandidato"));
            // index advances once per column read, ending six higher, and is only passed on to the
            // next DAO.
            index++;
            o.setIdconvocatoria(rs.getLong(alias + ".idconvocatoria"));
            index++;
            o.setEtapaactual(rs.getInt(alias + ".etapaactual"));
            index++;
            o.setIso(rs.getInt(alias + ".iso"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setCalificacion(rs.getInt(alias + ".calificacion"));
            index++;

            if (join.hasNext())
            {
                Join j = join.next();
                if (j.getDao() == null)
                {
                    // Every join past the first needs a DAO class so it can be instantiated
                    // through the injector; findBy(cb, jb) catches this exception and returns
                    // null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) (InjectorContainer.getInject().getInstance(j.getDao()));

                mc = dao.getMapFromRS(rs, index, join, j);
            } else
            {
                mc = new ModelMap(new HashMap<String, Object>());
            }

            mc.addModel(alias, o);
        }

        return mc;
    }

    /**
     * Builds an UPDATE naming only the columns whose getter values differ under != between before
     * and after, rendered with after's values. Returns "" when none differ.
     */
    private String getShortUpdate(Candidatoconvocatoria before, Candidatoconvocatoria after)
            throws SQLException
    {

        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE th.candidatoconvocatoria SET ";

        if (before.getIdcandidato() != after.getIdcandidato())
        {
            temp += "idcandidato = ?, ";
            lista.add(after.getIdcandidato());
        }
        if (before.getIdconvocatoria() != after.getIdconvocatoria())
        {
            temp += "idconvocatoria = ?, ";
            lista.add(after.getIdconvocatoria());
        }
        if (before.getEtapaactual() != after.getEtapaactual())
        {
            temp += "etapaactual = ?, ";
            lista.add(after.getEtapaactual());
        }
        if (before.getIso() != after.getIso())
        {
            temp += "iso = ?, ";
            lista.add(after.getIso());
        }
        if (before.getEstatus() != after.getEstatus())
        {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getCalificacion() != after.getCalificacion())
        {
            temp += "calificacion = ?, ";
            lista.add(after.getCalificacion());
        }

        // The SQL is still the bare prefix only when no column was appended.
        if (!temp.equals("UPDATE th.candidatoconvocatoria SET "))
        {
            // Drops the trailing ", " left by the last appended column. For example, "SET iso = ?,
            // estatus = ?, " becomes "SET iso = ?, estatus = ?". The key values are then added
            // last in lista, so its order matches the placeholders.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idcandidato = ? AND idconvocatoria = ?";
            lista.add(after.getIdcandidato());
            lista.add(after.getIdconvocatoria());

            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

}
