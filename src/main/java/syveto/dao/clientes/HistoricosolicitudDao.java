/*
 * Reads and writes the clientes.historicosolicitud table over plain JDBC, turning rows into
 * Historicosolicitud objects, or into ModelMap entries when several tables are joined. Each method
 * that runs SQL gets a connection from the injected Persistencia for the configured server. It
 * binds values by position, stores the rendered SQL in lastQuery, and closes the statement, result
 * set and connection in finally. SQL errors are logged together with lastQuery, and the caller
 * gets -1 or null instead of an exception. edit calls find first, and after a completed update it
 * replaces lastQuery with a statement that lists only the changed columns.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Historicosolicitud;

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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

@SuppressWarnings({ "rawtypes", "unused" })
public class HistoricosolicitudDao implements GenericDao<Historicosolicitud>  {
// Connection source; connect(server) is called once for each database operation.
protected Persistencia persistencia;
protected String server;
// Rendered SQL of the latest call on this instance. Most methods clear it first. Because it is a
// single instance field, concurrent calls on a shared instance overwrite each other's value.
protected String lastQuery = "";

public String getLastQuery(){return lastQuery;}

	
	// The criteria text is appended straight after the table name, so this query ends without a
	// WHERE.
	private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.historicosolicitud";
	private static final String FIND_BY_BASE = "SELECT * FROM clientes.historicosolicitud";		
	private static final String FIND_BY_ID = "SELECT * FROM clientes.historicosolicitud WHERE idhistorico = ? ";	
	// Positional insert: the eight placeholders follow the table's column order, which create
	// binds as idhistorico, idsolicitudcredito, folio, estatus, fechamod, horamod, idpersonal,
	// idoficina.
	private static final String INSERT = "INSERT INTO clientes.historicosolicitud VALUES (?,?,?,?,?,?,?,?)";		
	private static final String DELETE = "DELETE FROM clientes.historicosolicitud WHERE idhistorico = ? ";	
	// idhistorico is the last placeholder, so edit binds it after the seven data columns.
	private static final String UPDATE = "UPDATE clientes.historicosolicitud SET idsolicitudcredito = ?, folio = ?, estatus = ?, fechamod = ?, horamod = ?, idpersonal = ?, idoficina = ? WHERE idhistorico = ?";
	
	// Guice supplies the Persistencia and the server name bound as "Server13".
	@Inject    
   public HistoricosolicitudDao(Persistencia persistencia,@Named("Server13")String server){
		this.persistencia = persistencia;
		this.server = server;
	}

    @Override
	public long create(Historicosolicitud o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		long key = -1;
		Connection conn = persistencia.connect(server);
		try{
            ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i =1;
			pp.setInt(i++,o.getIdhistorico());
			pp.setInt(i++,o.getIdsolicitudcredito());
			pp.setString(i++,o.getFolio());
			pp.setInt(i++,o.getEstatus());
			// A null date or time binds as SQL null. Otherwise its millisecond value is wrapped as
			// java.sql.Date or java.sql.Time.
			pp.setDate(i++, (o.getFechamod()!=null?new java.sql.Date(o.getFechamod().getTime()):null));
			pp.setTime(i++, (o.getHoramod()!=null?new java.sql.Time(o.getHoramod().getTime()):null));
			pp.setInt(i++,o.getIdpersonal());
			pp.setString(i++,o.getIdoficina());
			// The SQL is rendered before execution, so a failure logs the statement with its
			// values.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            key = ps.executeUpdate();
        }catch(SQLException ex){
			LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
		}finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return key;
	}

    @Override
	public int edit(Historicosolicitud obj) {
		lastQuery = "";
		//Solo se modifica si el registro ya existe
		Historicosolicitud original = find(obj);
		if(original!=null){
			Historicosolicitud o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			int key = -1;
			Connection conn = persistencia.connect(server);
			try{
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i =1;
				pp.setInt(i++,o.getIdsolicitudcredito());
				pp.setString(i++,o.getFolio());
				pp.setInt(i++,o.getEstatus());
				pp.setDate(i++, (o.getFechamod()!=null?new java.sql.Date(o.getFechamod().getTime()):null));
				pp.setTime(i++, (o.getHoramod()!=null?new java.sql.Time(o.getHoramod().getTime()):null));
				pp.setInt(i++,o.getIdpersonal());
				pp.setString(i++,o.getIdoficina());
				pp.setInt(i++,o.getIdhistorico());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				key = ps.executeUpdate();
				// Any completed executeUpdate passes this check, even one that matched 0 rows.
				// lastQuery then holds only the differing columns, or "" when nothing differs.
				if(key>=0){
					lastQuery = getShortUpdate(original,o);
				}
			}catch(SQLException ex){
				LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
			}finally{
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
			return key;
		}else{
			return -1;
		}
	}
	
	@Override
	public int remove(Historicosolicitud o) {
		lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int key=-1;
		Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
		int i =1;
			pp.setInt(i++,o.getIdhistorico());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            key = ps.executeUpdate();
        }catch(SQLException ex){
			LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
		}finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return key;
	}

    @Override
	public Historicosolicitud find(Historicosolicitud o) {
		lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
			int i =1;
			pp.setInt(i++,o.getIdhistorico());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if(!rs.next()){
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        }catch(SQLException ex){
			LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
		
    @Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
		if(jb==null){
			return new ArrayList<>();
		}
		lastQuery = "";
       	ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
		// A non-empty value list gets " WHERE " before the criteria. A null or empty list appends
		// the criteria text directly, so that text must bring its own leading space and keyword.
		if(cb==null){
			ps = conn.prepareStatement(jb.toString());
		}else if(cb.getValuesList()!=null&&!cb.getValuesList().isEmpty()){
			ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
		}else{
			ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
		}			
		int i =1;
		if(cb!=null){
			if(cb.getValuesList()!=null){
				// Values are bound in list order from index 1, so they must match the order of the
				// ? marks in getPreparedCriteria.
				for(Object value:cb.getValuesList()){
					ps.setObject(i++,value);
				}			
				lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
			}else{
				lastQuery = jb.toString() + cb.getPreparedCriteria();
			}
		}else{
			lastQuery = jb.toString();
		}
		rs = ps.executeQuery();
		while(rs.next()){
			// Each row restarts the join chain with a fresh iterator at column index 1 and no
			// current join, so this table takes the first join's alias.
			mm = getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
			if(mm!=null){
			list.add(mm);
			}
		}
		return list;
		}catch(Exception ex){
		LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
		return null;
		}finally{
		DBUtils.close(ps);
		DBUtils.close(rs);
		DBUtils.close(conn);
		}
	}

	@Override
	public List<Historicosolicitud> findBy(CriteriaBuilder cb){
		lastQuery = "";
		Historicosolicitud o = null;
        List<Historicosolicitud> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
		if(cb==null){
			ps = conn.prepareStatement(FIND_BY_BASE);
		}else if(cb.getValuesList()!=null&&!cb.getValuesList().isEmpty()){
			ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
		}else{
			ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
		}			
		int i =1;
		if(cb!=null){
			if(cb.getValuesList()!=null){
				for(Object value:cb.getValuesList()){
					ps.setObject(i++,value);
				}			
				lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
			}else{
				lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
			}
		}else{
			lastQuery = FIND_BY_BASE;
		}
		rs = ps.executeQuery();
		while(rs.next()){
			o = getEntityFromRS(rs);
			if(o!=null){
				list.add(o);
			}
		}
		return list;
		}catch(SQLException ex){
		LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
		return null;
		}finally{
		DBUtils.close(ps);
		DBUtils.close(rs);
		DBUtils.close(conn);
		}
	}

	@Override
	public List<Historicosolicitud> findAll(){
		return findBy(null);
	}

    @Override
	public int getCount(CriteriaBuilder cb,String query){
		lastQuery = "";
		PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try{
		if(cb==null){
			ps = conn.prepareStatement(query);
		}else if(cb.getValuesList()!=null&&!cb.getValuesList().isEmpty()){
			ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
		}else{
			ps = conn.prepareStatement(query + cb.getPreparedCriteria());
		}
		int i =1;
		if(cb!=null){
			if(cb.getValuesList()!=null){
				for(Object value:cb.getValuesList()){
					ps.setObject(i++,value);
				}			
				lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
			}else{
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
		}catch(SQLException ex){
		LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
		return -1;
		}finally{
		DBUtils.close(ps);
		DBUtils.close(rs);
		DBUtils.close(conn);
		}
	}
		
    @Override
	public int getCount(CriteriaBuilder cb){
		return getCount(cb,GET_COUNT);
	}

    @Override
    public int getCount() {
        return getCount(null);
		} 

	@Override
	public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(!rs.next()){
                return null;
            }
            java.util.Date o = rs.getTimestamp(1);
			return o;
        }catch(SQLException ex){
			LoggerUtils.printLog(getClass(),Level.SEVERE,ex,"SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

    @Override
	public Historicosolicitud getEntityFromRS(ResultSet rs)throws SQLException{
        Historicosolicitud o=null;
		if(rs!=null){
        o = new Historicosolicitud();
        o.setIdhistorico(rs.getInt("idhistorico"));
        o.setIdsolicitudcredito(rs.getInt("idsolicitudcredito"));
        o.setFolio(rs.getString("folio"));
        o.setEstatus(rs.getInt("estatus"));
        o.setFechamod(rs.getDate("fechamod"));
        o.setHoramod(rs.getTime("horamod"));
        o.setIdpersonal(rs.getInt("idpersonal"));
        o.setIdoficina(rs.getString("idoficina"));
		return o;
		}else{
		return null;
		}
    }

    @Override
	@SuppressWarnings("unchecked")
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)throws SQLException,InstantiationException, IllegalAccessException{
		ModelMap mc= null;
		Historicosolicitud o=null;
		
		if(rs!=null&&join!=null){
			String alias   = null;
			// When a previous DAO passes actual, that join has already been taken from the
			// iterator, so its alias is used without advancing.
			if(actual!=null){
			   alias   = actual.getAlias();	
			}else if(join.hasNext()){
			   Join j = join.next();
			   alias   = j.getAlias();
			}           
			
	        o = new Historicosolicitud();
	        o.setIdhistorico(rs.getInt(alias+".idhistorico"));index++;
	        o.setIdsolicitudcredito(rs.getInt(alias+".idsolicitudcredito"));index++;
	        o.setFolio(rs.getString(alias+".folio"));index++;
	        o.setEstatus(rs.getInt(alias+".estatus"));index++;
	        o.setFechamod(rs.getDate(alias+".fechamod"));index++;
	        o.setHoramod(rs.getTime(alias+".horamod"));index++;
	        o.setIdpersonal(rs.getInt(alias+".idpersonal"));index++;
	        o.setIdoficina(rs.getString(alias+".idoficina"));index++;      
			if(join.hasNext()){
			Join j = join.next();
			// A join with no DAO class stops mapping. In findBy(cb, jb) this exception is caught,
			// logged, and turned into a null result.
			if(j.getDao()==null){
			throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
			}
			GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
			mc = dao.getMapFromRS(rs,index,join,j);
			}else{
			mc = new ModelMap(new HashMap());
			}
			mc.addModel(alias,o);
		}
		return mc;
	}
	
    // Builds an UPDATE with only the columns whose values differ between the stored row and the
    // new object, then renders it with values for lastQuery. Returns "" when nothing changed.
    // Example: estatus goes 1→2 for id 5, giving SET estatus = ? WHERE idhistorico = ?, rendered
    // with 2 and 5.
    private String getShortUpdate(Historicosolicitud before, Historicosolicitud after)throws SQLException{
        ArrayList lista = new ArrayList();
        String temp = "UPDATE clientes.historicosolicitud SET ";
        if(before.getIdhistorico() != after.getIdhistorico()){
            temp+="idhistorico = ?, ";
            lista.add(after.getIdhistorico());
        }
        if(before.getIdsolicitudcredito() != after.getIdsolicitudcredito()){
            temp+="idsolicitudcredito = ?, ";
            lista.add(after.getIdsolicitudcredito());
        }
        if(!before.getFolio().equals(after.getFolio())){
            temp+="folio = ?, ";
            lista.add(after.getFolio());
        }
        if(before.getEstatus() != after.getEstatus()){
            temp+="estatus = ?, ";
            lista.add(after.getEstatus());
        }
        // The first branch covers a non-null old date that differs from the new one, including a
        // new null. The second covers an old null with a new non-null value. Both null counts as
        // unchanged.
        if(before.getFechamod()!=null && !before.getFechamod().equals(after.getFechamod())){
            temp+="fechamod = ?, ";
            lista.add(after.getFechamod());
        }else if(before.getFechamod()!=after.getFechamod()&&(before.getFechamod()==null||after.getFechamod()==null)){
            temp+="fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if(before.getHoramod()!=null && !before.getHoramod().equals(after.getHoramod())){
            temp+="horamod = ?, ";
            lista.add(after.getHoramod());
        }else if(before.getHoramod()!=after.getHoramod()&&(before.getHoramod()==null||after.getHoramod()==null)){
            temp+="horamod = ?, ";
            lista.add(after.getHoramod());
        }
        if(before.getIdpersonal() != after.getIdpersonal()){
            temp+="idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if(!before.getIdoficina().equals(after.getIdoficina())){
            temp+="idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if(!temp.equals("UPDATE clientes.historicosolicitud SET ")){
            // Removes the trailing ", " from the last column before adding the WHERE clause and
            // the key value.
            temp = temp.substring(0,temp.length()-2);
            temp = temp + " WHERE idhistorico = ?";
            lista.add(after.getIdhistorico());
            temp = DBUtils.getQueryFromprepareStatement(temp, lista);
        }else{
            temp = "";
        }
        return temp;
    }

}
